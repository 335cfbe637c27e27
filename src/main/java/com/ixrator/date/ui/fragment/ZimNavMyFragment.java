/*
 * Shows the signed-in user's profile summary and routes its menu rows and counters to other
 * screens. Each resume, each payment event and each matching broadcast calls loadUserInfo, which
 * posts the stored user id to the server and fills the bound views on the UI thread. It also
 * caches coin, vip and photo values in SpUtils and then starts the look-me and notice requests.
 * The userBean and coin fields are filled by that network callback and read later by onClick, so
 * their values may lag behind the server. Views must be bound in onCreateView and the activity
 * field set in onAttach before any load runs.
 */
package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimCommonBean;
import com.ixrator.date.model.entity.ZimUserBean;
import com.ixrator.date.ui.activity.ZimAlbumActivity;
import com.ixrator.date.ui.activity.ZimChatManagerActivity;
import com.ixrator.date.ui.activity.ZimCoinActivity;
import com.ixrator.date.ui.activity.ZimCommonActivity2;
import com.ixrator.date.ui.activity.ZimDynamicListActivity;
import com.ixrator.date.ui.activity.ZimEditInfoActivity;
import com.ixrator.date.ui.activity.ZimHomeActivity;
import com.ixrator.date.ui.activity.ZimKefuActivity;
import com.ixrator.date.ui.activity.ZimMyCareActivity;
import com.ixrator.date.ui.activity.ZimServiceActivity;
import com.ixrator.date.ui.activity.ZimSettingActivity;
import com.ixrator.date.ui.activity.ZimSignInActivity;
import com.ixrator.date.ui.activity.ZimTelFeeActivity;
import com.ixrator.date.ui.activity.ZimVIPActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.PayedEntity;
import com.ixrator.date.ui.entity.ZimQueryRedEntity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its host is expected to be a ZimHomeActivity, because onCreateView casts getActivity() to that
 * type and later code calls its methods.
 */
public class ZimNavMyFragment extends Fragment {

    private static final String TAG = ZimNavMyFragment.class.getName();

    @BindView(R.id.userid)
    TextView id;
    @BindView(R.id.attention_num)
    TextView attentionNum;
    @BindView(R.id.fan_num)
    TextView fanNum;
    @BindView(R.id.beliked_num)
    TextView belikedNum;
    @BindView(R.id.corn_num)
    TextView coinNum;
    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.photo_bg)
    ImageView photoBg;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.ll_lookme)
    LinearLayout lllookme;
    @BindView(R.id.ll_coin)
    LinearLayout mLLCoin;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.tv_msg_count)
    TextView mUnderTv;
    @BindView(R.id.contact)
    LinearLayout mContact;
    @BindView(R.id.my_care_new)
    ImageView myCareNew;
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.lookme_label)
    ImageView lookmeLabel;

    @BindView(R.id.my_appointment_new)
    ImageView myAppointment;

    @BindView(R.id.my_dynamic_new)
    ImageView myDynamic;

    /**
     * Set in onAttach and read from network callbacks to reach the application context and to post
     * work with runOnUiThread.
     */
    private Activity activity;

    @BindView(R.id.ll_coin_view)
    View mLLCoinView;

    /**
     * Last profile parsed from the server. It is only replaced when a response carries a non-null
     * data field, so a failed or empty reply leaves the previous profile in place.
     */
    private ZimUserBean userBean = null;

    /**
     * Coin balance from the latest profile, passed to ZimCoinActivity when the coin row is
     * clicked. It stays 0 until the first successful load.
     */
    private int coin = 0;

    /**
     * Number of look-me entries counted as new. It is the full list size when that exceeds the
     * stored "look" count, otherwise 0.
     */
    private int lookMeCount;

    /**
     * Guards the timer-service binding in loadUserInfo so it happens at most once per fragment
     * instance.
     */
    private boolean signInShown = false;

    /**
     * Created on the thread that constructs the fragment. The notice callbacks use it to move view
     * updates off the OkHttp callback thread.
     */
    private Handler handler = new Handler();

    /**
     * Fetches the look-me list for the stored user id and shows lookmeLabel when the list has more
     * entries than the "look" count stored in SpUtils.
     */
    private void loadLookMeList() {
        final String userid = SpUtils.getString(activity.getApplicationContext(), "userid", "");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userid);
        //创建Request
        FormBody body = builder.build();
        final Request request = new Request.Builder()
                .url("http://dating-api.example/chatserver//api/lookme/list")
                .post(body)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp background thread, so views may only be touched inside
                // the runOnUiThread block below.
                String result = response.body().string();
                if (result!= null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject object = JSON.parseObject(result);
                    // getInteger returns an Integer, so a reply without "code" would fail when it
                    // is unboxed to int.
                    int code = object.getInteger("code");
                    String dataStr = object.getString("data");
                    if (dataStr != null && code == 0) {
                        List<ZimCommonBean> list = JSON.parseArray(object.getString("data"), ZimCommonBean.class);
                        // An empty or missing list leaves lookMeCount and the label as they were.
                        if (list != null && list.size() > 0) {
                            int lookCount = SpUtils.getInt(activity.getApplicationContext(), "look", 0);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: the server returns 5 entries and the stored "look"
                                    // is 3, so lookMeCount becomes 5 and the label shows. If the
                                    // stored value is 5 or more, the count drops to 0 and the
                                    // label is hidden.
                                    if ( list.size() > lookCount ) {
                                        lookMeCount = list.size();
                                    } else {
                                        lookMeCount = 0;
                                    }
                                    lookmeLabel.setVisibility(lookMeCount > 0 ? View.VISIBLE : View.GONE);
                                }
                            });
                        }
                    }
                }
            }
        });

        // Runs at once on the caller's thread, before the enqueued request answers. The row's
        // visibility follows the "appointment.show" flag, not the list result.
        String lookme = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "off");
        if (lookme.equals("off")) {
            lllookme.setVisibility(View.GONE);
        } else {
            lllookme.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the look-me, VIP and coin rows only for non-VIP users (vip == 0) whose matching
     * ".show" flag is not "on". It never makes a row visible, so rows shown by the layout or by
     * loadLookMeList stay as they are for VIP users.
     */
    private void updateVipVisibility() {
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);

        String vipShow = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off");
        String coinShow = SpUtils.getString(ZimChatApplication.getInstance(), "coin.show", "off");
        String appointment = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "off");

        boolean vipShown = vipShow.equals("on");
        boolean coinShown = coinShow.equals("on");
        boolean appointmentShown = appointment.equals("on");
        if (vip == 0) {
            if (!appointmentShown) {
                lllookme.setVisibility(View.GONE);
            }

            if (!vipShown) {
                mLlVip.setVisibility(View.GONE);
            }

            if (!coinShown) {
                mLLCoin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server whether there is an appointment notice and shows the myAppointment marker
     * when the reply's data flag is true. Network failures are ignored, so the marker keeps its
     * current state.
     */
    private void checkAppointmentNotice() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", UserUtils.getUserId(ZimChatApplication.getInstance()));

        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://dating-api.example/chatserver//api/user/appointment/notice")
                .post(body)
                .build();

        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // A non-JSON body, such as an HTML error page, leaves the marker untouched instead
                // of failing in the parser.
                if (!JsonUtils.isJson(body)) {
                    return;
                }
                final ZimQueryRedEntity entity = JSON.parseObject(body, ZimQueryRedEntity.class);
                // View changes are posted through the handler because this callback runs off the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myAppointment.setVisibility(entity.isData() ? View.VISIBLE : View.GONE);
                    }
                });

            }
        });
    }

    /**
     * Same flow as checkAppointmentNotice, but for the dynamic notice endpoint and the myDynamic
     * marker.
     */
    private void checkDynamicNotice() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", UserUtils.getUserId(ZimChatApplication.getInstance()));

        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url("http://dating-api.example/chatserver//api/user/dynamic/notice")
                .post(body)
                .build();

        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!JsonUtils.isJson(body)) {
                    return;
                }
                final ZimQueryRedEntity entity = JSON.parseObject(body, ZimQueryRedEntity.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        myDynamic.setVisibility(entity.isData() ? View.VISIBLE : View.GONE);
                    }
                });

            }
        });
    }

    /**
     * Loads the user's profile, refreshes every counter, avatar and cached preference, and then
     * starts the look-me and notice requests. If no user id is stored it returns at once, and none
     * of these requests is made.
     */
    public void loadUserInfo() {
        final String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        if ( userid == null || userid.length() == 0) {
            return;
        }
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userid", userid);
        //创建Request
        FormBody body = builder.build();
        final Request request = new Request.Builder()
                .url("http://dating-api.example/chatserver//api/user/info")
                .post(body)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "获取用户信息失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(TAG, "result : " + result);
                // If the body is empty or not JSON, userBean keeps its old value, and the UI block
                // below still redraws from it.
                if (result!= null && result.length() > 0 && JsonUtils.isJson(result)) {
                    JSONObject json = JSON.parseObject(result);
                    String userStr = json.getString("data");
                    if (userStr != null) {
                        userBean = JSON.parseObject(userStr, ZimUserBean.class);
                    }
                }
                // This is posted even when parsing failed, so a previously loaded profile is drawn
                // again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (userBean != null) {
                            attentionNum.setText("" + userBean.getConcerns());
                            fanNum.setText("" + userBean.getFans());
                            belikedNum.setText("" + userBean.getBeliked());
                            id.setText("ID:" + userBean.getUserid());
                            nickName.setText(userBean.getNickName());
                            coinNum.setText("金币余额:" + userBean.getCoin());

                            // These cached values are what onClick and updateVipVisibility read
                            // later.
                            SpUtils.putInt(ZimChatApplication.getInstance(), "coin", userBean.getCoin());
                            int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
                            // The cached vip is compared before it is overwritten on the next
                            // lines. Example: cached 0 and server 1 set "isvipsuccess", call
                            // refreshAfterVipPurchase on the host, and then store 1, so the next
                            // load sees no change and does not repeat this.
                            if (vip != userBean.getVip()){
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess", true);
                                homeActivity.refreshAfterVipPurchase();
                            }
                            SpUtils.putInt(ZimChatApplication.getInstance(), "vip", userBean.getVip());
                            SpUtils.putString(ZimChatApplication.getInstance(), "photoUrl", userBean.getPhoto());

                            // The sign-in entry only appears for VIP users when "analog.phone" is
                            // "on". It is never hidden again here.
                            if (userBean.getVip() > 0 &&
                                    SpUtils.getString(ZimChatApplication.getInstance(), "analog.phone", "off").equals("on")) {
                                signIn.setVisibility(View.VISIBLE);
                                // isAdded guards getActivity, which can be null once the fragment
                                // is detached while the request was in flight.
                                if (!signInShown && isAdded()) {
                                    ZimHomeActivity homeActivity = (ZimHomeActivity) getActivity();
                                    homeActivity.bindTimerService();
                                    homeActivity.bindTimerTextService();
                                    signInShown = true;
                                }
                            }

                            coin = userBean.getCoin();
                            // Only a positive balance writes "YES". A later zero balance does not
                            // change the stored value here.
                            if (coin > 0) {
                                SpUtils.putString(ZimChatApplication.getInstance(), "isNeedPush", "YES");
                            }

                            if (isAdded()) {
                                if (userBean.getPhoto() != null) {

                                    // Every profile load that has a photo empties the "user"
                                    // SharedPreferences file.
                                    ZimChatApplication.getInstance().getSharedPreferences("user", 0).edit().clear().apply();

                                    // The avatar is decoded as a bitmap and wrapped in a circular
                                    // RoundedBitmapDrawable, so the photo view shows a round
                                    // image.
                                    Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(photo) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(ZimChatApplication.getInstance().getResources(), resource);
                                            circularBitmapDrawable.setCircular(true);
                                            photo.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });

                                    SpUtils.putString(ZimChatApplication.getInstance(), "userphoto", userBean.getPhoto());
                                    // The same photo is blurred into the header background, and
                                    // img_060 is shown if that load fails.
                                    Glide.with(ZimChatApplication.getInstance()).load(userBean.getPhoto()).dontAnimate().error(R.drawable.img_060).bitmapTransform(new BlurTransformation(activity, 14, 4)).into(photoBg);

                                }
                            }
                        }
                    }
                });
            }
        });

        // These start right after the profile request is enqueued, without waiting for its reply.
        loadLookMeList();
        refreshNotices();
    }

    /**
     * Re-checks the dynamic and appointment markers. The thread only enqueues the two calls, whose
     * replies arrive on OkHttp threads and are posted back through the handler.
     */
    public void refreshNotices() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkDynamicNotice();
                checkAppointmentNotice();
            }
        }).start();
    }

    /**
     * Set in onCreateView and used by loadUserInfo to call refreshAfterVipPurchase when the VIP
     * level changes.
     */
    private ZimHomeActivity homeActivity;

    /**
     * Receives PayedEntity events on the main thread, shows a toast and reloads the profile so the
     * new coin and vip values appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(PayedEntity entity) {
        Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
        loadUserInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here so network callbacks can reach the activity without calling getActivity()
        // themselves.
        activity = getActivity();
    }

    /**
     * One handler serves every clickable view. Counters and their text labels share cases so that
     * either one opens the same screen.
     */
    @OnClick({R.id.photo, R.id.attention_txt, R.id.fl_edit, R.id.fan_num, R.id.like_txt, R.id.fan_txt, R.id.sign_in, R.id.attention_num, R.id.beliked_num,
            R.id.ll_lookme, R.id.ll_coin, R.id.contact, R.id.ll_album, R.id.ll_vip, R.id.ll_setting, R.id.ll_my_care, R.id.llDynamic})
    public void onClick(View view) {

        // Uses the vip level cached by the last loadUserInfo, not a fresh server value.
        int vip = SpUtils.getInt(activity.getApplicationContext(), "vip", 0);
        Intent intent = null;
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.contact:
                // Users with any VIP level open ZimKefuActivity, and others open
                // ZimServiceActivity.
                if (vip > 0) {
                    intent = new Intent(getActivity(), ZimKefuActivity.class);
                } else {
                    intent = new Intent(getActivity(), ZimServiceActivity.class);
                }
                break;
            case R.id.ll_album:
                intent = new Intent(getContext(), ZimAlbumActivity.class);
                break;
            case R.id.ll_lookme:
                intent = new Intent(getContext(), ZimChatManagerActivity.class);
                break;
            case R.id.ll_vip:
                // Levels 0 and 1 open the VIP purchase screen, and level 2 or higher opens
                // ZimTelFeeActivity.
                if (vip <= 1) {
                    intent = new Intent(getContext(), ZimVIPActivity.class);
                } else {
                    intent = new Intent(getContext(), ZimTelFeeActivity.class);
                }
                break;
            case R.id.ll_setting:
                intent = new Intent(getContext(), ZimSettingActivity.class);
                break;
            // The three list screens share ZimCommonActivity2 and differ only in the "type" string
            // put in the bundle.
            case R.id.attention_num:
            case R.id.attention_txt:
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                bundle = new Bundle();
                bundle.putString("type", "关注");
                intent.putExtras(bundle);
                break;
            case R.id.beliked_num:
            case R.id.like_txt:
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                bundle = new Bundle();
                bundle.putString("type", "被喜欢");
                intent.putExtras(bundle);
                break;
            case R.id.fan_num:
            case R.id.fan_txt:
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                bundle = new Bundle();
                bundle.putString("type", "粉丝");
                intent.putExtras(bundle);
                break;
            case R.id.ll_my_care:
                intent = new Intent(getContext(), ZimMyCareActivity.class);
                break;
            case R.id.ll_coin:
                intent = new Intent(getContext(), ZimCoinActivity.class);
                // Passes the balance from the latest profile load, or 0 if none has finished yet.
                intent.putExtra("coin", coin);
                break;
            case R.id.fl_edit:
            case R.id.photo:
                intent = new Intent(getContext(), ZimEditInfoActivity.class);
                // If the profile has not loaded yet, the editor opens with no extras.
                if (userBean != null) {
                    intent.putExtra("photo", userBean.getPhoto());
                    intent.putExtra("name", userBean.getNickName());
                    intent.putExtra("userid", "" + userBean.getUserid());
                    intent.putExtra("height", "" + userBean.getHeight());
                    intent.putExtra("address", userBean.getAddress());
                    intent.putExtra("label", userBean.getLabel());
                    intent.putExtra("emotionState", userBean.getEmotionState());
                }
                break;
            case R.id.sign_in:
                intent = new Intent(getContext(), ZimSignInActivity.class);
                break;
            case R.id.llDynamic:
                intent = new Intent(getContext(), ZimDynamicListActivity.class);
                break;
        }
        // An id with no case leaves intent null, so nothing is started.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Created and registered in onCreateView and unregistered in onDestroyView, so each view
     * lifecycle has its own registration.
     */
    private PayReceiver payReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation_user, container, false);
        // Views must be bound before updateVipVisibility and any load callback touch them.
        ButterKnife.bind(this, root);
        // onCreateView can run more than once for one fragment instance, while unregister only
        // happens in onDestroy. The check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateVipVisibility();

        payReceiver = new PayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay.wx.click");
        // Registered on the application context. onDestroyView must unregister through that same
        // context.
        getActivity().getApplicationContext().registerReceiver(payReceiver, filter);

        // This cast fails if the fragment is hosted by any activity other than ZimHomeActivity.
        homeActivity = (ZimHomeActivity) getActivity();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getApplicationContext().unregisterReceiver(payReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the profile, look-me list and notices.
        loadUserInfo();
    }

    /**
     * Reloads the profile when the "pay.wx.click" broadcast arrives. Because it is an inner class,
     * it keeps a reference to the fragment.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("pay.wx.click")) {
                loadUserInfo();
            }
        }
    }
}
