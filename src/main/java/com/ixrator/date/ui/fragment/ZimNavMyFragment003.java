/*
 * Shows the signed-in user's profile page and routes its menu taps. onCreateView binds the views,
 * hides the VIP, coin and appointment entries according to saved flags, and posts a sign request.
 * onResume calls loadUserInfo on the first resume anywhere in the app, and afterwards only while
 * the selected tab is 5. The HTTP callback parses the reply into userBean on a background thread,
 * then updates the views and saved preferences on the UI thread. userBean and coin are shared with
 * onClick, which passes them as extras to the activities it opens or flips one of three switch
 * icons.
 */
package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable.ConstantState;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrator.date.R;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.model.entity.ZimUserBean;
import com.ixrator.date.ui.activity.ZimAlbumActivity;
import com.ixrator.date.ui.activity.ZimChatManagerActivity;
import com.ixrator.date.ui.activity.ZimCoinActivity;
import com.ixrator.date.ui.activity.ZimDynamicListActivity;
import com.ixrator.date.ui.activity.ZimEditInfoActivity;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.activity.ZimMyCareActivity;
import com.ixrator.date.ui.activity.ZimSettingActivity;
import com.ixrator.date.ui.activity.ZimSignInActivity;
import com.ixrator.date.ui.activity.ZimTaskActivity;
import com.ixrator.date.ui.activity.ZimTelFeeActivity;
import com.ixrator.date.ui.activity.ZimVIPActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZimNavMyFragment003 extends Fragment {

    private static final String TAG = ZimNavMyFragment003.class.getName();
    /**
     * Cached in onAttach so the HTTP callbacks, which run off the main thread, can post their view
     * updates back to the UI thread.
     */
    private Activity activity;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.userid)
    TextView id;
    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.switch_btn)
    ImageView switch_btn;
    @BindView(R.id.switch_btn_1)
    ImageView switch_btn_1;
    @BindView(R.id.switch_btn_2)
    ImageView switch_btn_2;
    @BindView(R.id.corn_num)
    TextView corn_num;
    @BindView(R.id.sign_in)
    ImageView sign_in;
    /**
     * Stays null until a loadUserInfo reply has valid JSON with a non-null "data" field. It is
     * written on the OkHttp thread and read on the UI thread and in onClick, and a failed later
     * parse leaves the previous bean in place.
     */
    private ZimUserBean userBean = null;
    private ZimHomeActivity homeActivity;
    /**
     * Copied from userBean on each successful UI update and sent to ZimCoinActivity as the "coin"
     * extra. It stays 0 until the first load succeeds.
     */
    private int coin = 0;
    /**
     * Makes sure bindTimerService is called at most once per fragment instance, even though
     * loadUserInfo can run on many resumes.
     */
    private boolean analogStarted = false;

    @BindView(R.id.yuehui_view)
    LinearLayout yuehui_view;

    @BindView(R.id.vip_view)
    LinearLayout vip_view;

    @BindView(R.id.coin_view)
    LinearLayout coin_view;

    @BindView(R.id.renwu_view)
    LinearLayout renwu_view;

    /**
     * 应用界面显示配置
     */
    private void applyViewVisibility() {
        // VIP/金币/约会入口的显示由保存的配置控制
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        // Each flag counts as on only when the saved string is exactly "on". A missing key falls
        // back to "off", which hides that entry for non-VIP users.
        String vipShow = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off");
        boolean isShowVip = vipShow.equals("on");

        String coinShow = SpUtils.getString(ZimChatApplication.getInstance(), "coin.show", "off");
        boolean isShowCoin = coinShow.equals("on");

        String appointmentStr = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "off");
        boolean isShowAppointment = appointmentStr.equals("on");

        Log.e("tag","show vip:"+ isShowVip);
        Log.e("tag","show coin:"+ isShowCoin);

        // With vip 0, each entry whose flag is off is hidden, and an entry whose flag is on keeps
        // its layout visibility. Any non-zero vip, for example 2, forces all three entries visible
        // whatever the flags say.
        if (vip == 0) {
            if (!isShowAppointment) {
                yuehui_view.setVisibility(View.GONE);
            }
            if (!isShowVip) {
                vip_view.setVisibility(View.GONE);
            }
            if (!isShowCoin) {
                coin_view.setVisibility(View.GONE);
            }
        } else {
            yuehui_view.setVisibility(View.VISIBLE);
            vip_view.setVisibility(View.VISIBLE);
            coin_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the stored userid as the form field "userid". An empty userid is still sent, unlike in
     * loadUserInfo.
     */
    private void sendSignRequest() {
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // 创建OkHttpClient对象
        final OkHttpClient client = new OkHttpClient();
        final FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userid", userId);
        FormBody body = formBuilder.build();
        // 创建一个Request
        final Request request = new Request.Builder()
                .url("http://app-backend.example/chatserver//api/fee/sign")
                .post(body).build();
        // new call
        Call call = client.newCall(request);

        // 请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, with no retry and no view change.
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // OkHttp calls onResponse on a background thread, and string() reads the whole
                // body and closes it.
                response.body().string();
                activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }
                );
            }
        });
    }

    private List<ZimUserBean> lists = new ArrayList<>();

    /**
     * Gives the fragment an empty arguments bundle, so it reads nothing from its arguments.
     */
    public static ZimNavMyFragment003 newInstance() {
        ZimNavMyFragment003 fragment = new ZimNavMyFragment003();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public void loadUserInfo() {
        String userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        if (userId == null || userId.length() == 0) return; // 用户还没有登陆

        // Same backend host as sendSignRequest, with the user-info path.
        String url = "http://app-backend.example/chatserver//api/user/info";


        // 创建OkHttpClient对象
        final OkHttpClient client = new OkHttpClient();
        final FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("userid", userId);
        FormBody body = formBuilder.build();
        // 创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .post(body).build();
        // new call
        Call call = client.newCall(request);

        // 请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read here, on the OkHttp worker thread, so the network read never
                // blocks the UI.
                String result = response.body().string();
                Log.d(TAG, "result : " + result);
                // userBean is replaced only when the reply is non-empty, valid JSON and has a
                // "data" field. Otherwise the UI update below re-renders whatever bean was already
                // held, or does nothing if it is null.
                if (result != null && result.length() > 0) {
                    if (JsonUtils.isValidJson(result)) {
                        String userStr = JSON.parseObject(result).getString("data");
                        if (userStr != null) {
                            userBean = JSON.parseObject(userStr, ZimUserBean.class);
                        }
                    }
                }

                // Views can only be touched on the main thread, so every view and preference
                // change is posted through the cached activity.
                activity.runOnUiThread(new Runnable() {
                              @Override
                              public void run() {
                                  if (userBean != null) {
                                      id.setText("ID:" + userBean.getUserid());
                                      nickName.setText(userBean.getNickName());
                                      // For example, a coin value of 120 gives the text
                                      // "（金币余额：120）".
                                      String coinText = "（金币余额：" + userBean.getCoin() + "）";
                                      corn_num.setText(coinText);
                                      SpUtils.putInt(ZimChatApplication.getInstance(), "coin", userBean.getCoin());
                                      // The old vip value has to be read before it is overwritten
                                      // below. For example, stored 0 and server 1 sets
                                      // isvipsuccess, refreshes the home activity and then saves
                                      // 1. Reversing the order would mean a change is never
                                      // detected.
                                      int vipOld = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
                                      if (vipOld != userBean.getVip()) {
                                          // VIP 状态有变化，通知主页刷新
                                          SpUtils.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess", true);
                                          homeActivity.refreshAfterVipPurchase();
                                      }

                                      SpUtils.putInt(ZimChatApplication.getInstance(), "vip", userBean.getVip());
                                      SpUtils.putString(ZimChatApplication.getInstance(), "photoUrl", userBean.getPhoto());

                                      // Only a positive vip level can start the analog-phone timer
                                      // service, and only when the "analog.phone" flag is exactly
                                      // "on".
                                      if (userBean.getVip() > 0) {
                                            String analogPhoneShow = SpUtils.getString(ZimChatApplication.getInstance(), "analog.phone", "off");
                                            // The isAdded check keeps getActivity from returning
                                            // null before the cast to ZimHomeActivity.
                                            if (analogPhoneShow.equals("on") && !ZimNavMyFragment003.this.analogStarted && ZimNavMyFragment003.this.isAdded()) {
                                                // VIP 用户且开启了模拟电话，只启动一次
                                                ((ZimHomeActivity)getActivity()).bindTimerService();
                                                ZimNavMyFragment003.this.analogStarted = true;
                                            }

                                      }

                                      coin = userBean.getCoin();
                                      // A positive balance marks push as needed. Nothing here
                                      // resets "isNeedPush" when the balance later drops to 0.
                                      if (coin > 0) {
                                          SpUtils.putString(ZimChatApplication.getInstance(), "isNeedPush", "YES");
                                      }

                                      // Loading into the photo view is skipped once the fragment
                                      // is detached.
                                      if (ZimNavMyFragment003.this.isAdded()) {
                                          if (userBean.getPhoto() != null) {
                                              // clear() and putString share one editor, and
                                              // apply() runs the clear first. The "user" file
                                              // therefore ends up holding only the new "userphoto"
                                              // entry.
                                              SharedPreferences mSharedPreferences = ZimChatApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
                                              SharedPreferences.Editor editor = mSharedPreferences.edit();
                                              editor.clear();
                                              // Glide loads through the application context as a
                                              // center-cropped bitmap. The custom target puts that
                                              // bitmap straight onto the photo view.
                                              Glide.with(ZimChatApplication.getInstance())
                                                      .load(userBean.getPhoto())
                                                      .asBitmap()
                                                      .centerCrop()
                                                      .into(new BitmapImageViewTarget(photo) {
                                                          @Override
                                                          protected void setResource(Bitmap resource) {
                                                              //将图片设置到头像上
                                                              photo.setImageBitmap(resource);
                                                          }
                                                      });
                                              editor.putString("userphoto", userBean.getPhoto()).apply();
                                          }
                                      }

                                  }
                              }
                          }
                );

            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured at attach time so it is already set before any callback from the requests
        // started in onCreateView or onResume arrives.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before applyViewVisibility, because the @BindView fields are
        // null until they are bound.
        View view = inflater.inflate(R.layout.fragment_navigation_user003, container, false);
        // 绑定到黄油刀控件
        ButterKnife.bind(this, view);
        // 应用界面显示配置
        applyViewVisibility();
        // Assumes the host is ZimHomeActivity. This reference is used later by the loadUserInfo
        // callback when the VIP level changes.
        homeActivity = (ZimHomeActivity) getActivity();

        // A sign request is sent each time the view is created, including after the view is
        // recreated.
        sendSignRequest();
        return view;
    }

    /**
     * 界面点击事件
     */
    @OnClick({R.id.photo_view, R.id.myprefile_view, R.id.myquestion_view,
            R.id.setting_view, R.id.vip_view, R.id.yinshen_view, R.id.dongtai_view, R.id.yuehui_view, R.id.renwu_view,
            R.id.coin_view,R.id.yinshen_view_1,R.id.yinshen_view_2,R.id.sign_in,R.id.photo})
    public void onClick(View view) {
        Intent intent = null;
        // Read from preferences, which loadUserInfo keeps in step with the server's vip value.
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        switch (view.getId()) {
            case R.id.sign_in:
                intent = new Intent(getContext(), ZimSignInActivity.class);
                break;
            case R.id.photo:
            case R.id.myprefile_view:
                intent = new Intent(getContext(), ZimEditInfoActivity.class);
                // Profile extras are added only after a user load has succeeded. The numeric
                // userid and height are turned into strings with + "".
                if (userBean != null){
                    intent.putExtra("photo", userBean.getPhoto());
                    intent.putExtra("name", userBean.getNickName());
                    intent.putExtra("userid", userBean.getUserid() + "");
                    intent.putExtra("height", userBean.getHeight() + "");
                    intent.putExtra("address", userBean.getAddress());
                    intent.putExtra("label", userBean.getLabel());
                    intent.putExtra("emotionState", userBean.getEmotionState());
                }
                break;
            case R.id.myquestion_view:
                intent = new Intent(getContext(), ZimMyCareActivity.class);
                break;
            case R.id.setting_view:
                intent = new Intent(getContext(), ZimSettingActivity.class);
                break;
            case R.id.yuehui_view:
                intent = new Intent(getContext(), ZimChatManagerActivity.class);
                break;
            case R.id.renwu_view:
                intent = new Intent(getContext(), ZimTaskActivity.class);
                break;
            case R.id.photo_view:
                intent = new Intent(getContext(), ZimAlbumActivity.class);
                break;
            case R.id.coin_view:
                intent = new Intent(getContext(), ZimCoinActivity.class);
                intent.putExtra("coin", coin);
                break;
            case R.id.vip_view:
                // vip 0 or 1 opens the VIP purchase page, and 2 or higher opens the phone fee
                // page.
                if (vip<=1) {
                    intent = new Intent(getContext(), ZimVIPActivity.class);
                } else {
                    intent = new Intent(getContext(), ZimTelFeeActivity.class);
                }
                break;

            case R.id.dongtai_view:
                intent = new Intent(getContext(), ZimDynamicListActivity.class);
                break;

            case R.id.yinshen_view:
                // Compares the background's ConstantState with the "on" drawable's to read the
                // switch state. Any other background, including "off", is switched to "on". The
                // next two cases do the same for the other switches.
                ConstantState imgThis1 = switch_btn.getBackground().getConstantState();
                ConstantState imgOn = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                ConstantState imgOff = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                if (imgThis1.equals(imgOn)) {
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_off);
                } else
                    switch_btn.setBackgroundResource(R.drawable.icon_settings_on);
                break;

            case R.id.yinshen_view_1:
                ConstantState imgThis2 = switch_btn_1.getBackground().getConstantState();
                ConstantState imgOn1 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                ConstantState imgOff1 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                if (imgThis2.equals(imgOn1)) {
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_off);
                } else
                    switch_btn_1.setBackgroundResource(R.drawable.icon_settings_on);
                break;

            case R.id.yinshen_view_2:
                ConstantState imgThis3 = switch_btn_2.getBackground().getConstantState();
                ConstantState imgOn2 = getResources().getDrawable(R.drawable.icon_settings_on).getConstantState();
                ConstantState imgOff2 = getResources().getDrawable(R.drawable.icon_settings_off).getConstantState();
                if (imgThis3.equals(imgOn2)) {
                    switch_btn_2.setBackgroundResource(R.drawable.icon_settings_off);
                } else
                    switch_btn_2.setBackgroundResource(R.drawable.icon_settings_on);
                break;

        }

        // The three switch cases leave intent null, so they change only the icon and start no
        // activity.
        if (intent != null) {
            startActivity(intent);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // ConfigState.userInfoLoaded is shared app-wide, so only the first resume anywhere loads
        // unconditionally. Later resumes reload only while tab 5 is selected.
        if (ConfigState.userInfoLoaded == false) {
            loadUserInfo();
            ConfigState.userInfoLoaded = true;
        } else {
            if (ConfigState.selectedTab == 5) {
                loadUserInfo();
            }

        }

    }


}
