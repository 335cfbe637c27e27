/*
 * Builds the user's profile tab. After the views are bound, it shows the VIP, coin and appointment
 * entries according to stored flags. On resume it posts the stored user id to several server
 * endpoints and fills the header from the replies: nickname, ID, follows, fans, coin balance and a
 * round avatar. Replies arrive on OkHttp worker threads, and view updates are moved to the main
 * thread through runOnUiThread or the fragment's Handler. The parsed profile is kept in the user
 * field and reused by the click handler to prefill the edit-profile screen.
 */
package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixrator.date.config.ConfigState;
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
import com.ixrator.date.ui.entity.ZimQueryRedEntity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我
 */
public class ZimNavMyFragment2 extends Fragment {

    private static final String TAG = ZimNavMyFragment2.class.getName();

    /**
     * Host activity captured in onAttach. Network callbacks use it for runOnUiThread, so loads
     * rely on the fragment having been attached first.
     */
    private Activity activity;

    /**
     * Last profile parsed from the user-info reply. It is written on the worker thread and read on
     * the main thread. It stays null until a reply carries a data field, so click handlers check
     * it before copying fields into extras.
     */
    private ZimUserBean user = null;

    /**
     * Badge for the unread customer-service message count, driven by updateKefuBadge.
     */
    @BindView(R.id.tv_msg_count)
    TextView mUnderTv;

    @BindView(R.id.photo)
    ImageView photo;

    //昵称
    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.ll_coin)
    LinearLayout mLLCoin;
    //金币数
    @BindView(R.id.corn_num)
    TextView coinNum;

    //关注人数
    @BindView(R.id.attention_num)
    TextView attentionNum;
    @BindView(R.id.fan_num)
    TextView fanNum;

    @BindView(R.id.ll_coin_view)
    View mLLCoinView;

    /**
     * Red-dot icons. The dynamic and appointment notice replies set them to VISIBLE or GONE.
     */
    @BindView(R.id.my_care_new)
    ImageView myCareNew;

    @BindView(R.id.my_dynamic_new)
    ImageView myDynamic;

    @BindView(R.id.userid)
    TextView id;

    @BindView(R.id.lookme_label)
    ImageView myAppointment;

    @BindView(R.id.ll_lookme)
    FrameLayout mAppionment;

    //sign_in
    @BindView(R.id.sign_in)
    TextView sign_in;

    /**
     * Alternative VIP rows. updateVipVisibility chooses which of vip0, vip1, vip2 and vip22 to
     * show.
     */
    @BindView(R.id.vip0)
    LinearLayout vip0;
    @BindView(R.id.vip1)
    LinearLayout vip1;

    @BindView(R.id.vip2)
    LinearLayout vip2;

    @BindView(R.id.vip22)
    LinearLayout vip22;

    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;

    @BindView(R.id.contact)
    LinearLayout mContact;

    /**
     * Coin balance from the last user-info reply. It is passed to the coin screen as the "coin"
     * extra and stays 0 until a reply arrives.
     */
    private int coin = 0;
    private List<ZimCommonBean> upDateMsgList = new ArrayList<>();
    /**
     * Set from the look-me list: the list size when it exceeds the stored "look" count, otherwise
     * 0.
     */
    private int lookCount;
    @BindView(R.id.fl_gift_1)
    FrameLayout fl_gift_1;

    @BindView(R.id.fl_gift_2)
    FrameLayout fl_gift_2;

    @BindView(R.id.fl_gift_3)
    FrameLayout fl_gift_3;

    @BindView(R.id.fl_gift_5)
    FrameLayout fl_gift_5;

    @BindView(R.id.fl_gift_6)
    FrameLayout fl_gift_6;


    private ZimHomeActivity homeActivity;
    /**
     * Makes bindTimerService run at most once per fragment instance.
     */
    private boolean signInShown = false;
    /**
     * Created without a Looper argument, so it posts to the thread that constructed the fragment.
     * The notice callbacks use it to leave the OkHttp thread.
     */
    private Handler handler = new Handler();

    public ZimNavMyFragment2() {
    }

    /**
     * 查询看过我的人数
     */
    private void loadLookMeList() {
        // An empty stored id is still sent. loadUserInfo returns early in that case.
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder formEncodingBuilder = new FormBody.Builder();

        formEncodingBuilder.add("userid", userid);

        FormBody formBody = formEncodingBuilder.build();

        Request request = new Request.Builder()
                .url("http://server.example/chatserver//api/lookme/list")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body can be consumed only once, so it is read fully here and then parsed
                // from the string.
                String result = response.body().string();

                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject json = JSON.parseObject(result);
                        int code = json.getInteger("code");
                        // Only a reply with code 0 and a data field is parsed, as a JSON array of
                        // ZimCommonBean. An empty array changes nothing.
                        if (json.getString("data") != null && code == 0) {

                            final List<ZimCommonBean> list = JSON.parseArray(json.getString("data"), ZimCommonBean.class);
                            if (list != null && list.size() > 0) {
                                // The stored count is read on the worker thread and captured as
                                // final for the main-thread runnable.
                                final int look = SpUtils.getInt(ZimChatApplication.getInstance(), "look", 0);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (list != null) {
                                            // With a stored look of 3, a list of 5 sets lookCount
                                            // to 5. A list of 3 sets it to 0.
                                            if (list.size() > look) {


                                                lookCount = list.size();
                                            } else {

                                                lookCount = 0;
                                            }

                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses which VIP row to show from the stored vip level and three string flags. For every
     * combination the reachable branches leave exactly one of vip0, vip1, vip2 and vip22 visible.
     * Only the non-VIP user case depends on the flags.
     */
    private void updateVipVisibility() {
        int vipLevel = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);


        // A flag counts as on only when its stored string equals "on". A missing value defaults to
        // "off".
        boolean vipOn = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
        boolean coinOn = SpUtils.getString(ZimChatApplication.getInstance(), "coin.show", "off").equals("on");
        boolean appointmentOn = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "off").equals("on");

        Log.e("tag", "show vip:" + vipOn);
        Log.e("tag", "show coin:" + coinOn);

        // Any non-zero vip level shows vip0 whatever the flags are.
        if (vipLevel == 0) {

            // The appointment entry is only ever hidden here, never made visible. A later flag
            // change needs a fresh view to show it again.
            if (!appointmentOn) {
                mAppionment.setVisibility(View.GONE);
            }
            if (!vipOn && !coinOn) {

                vip0.setVisibility(View.GONE);
                vip1.setVisibility(View.VISIBLE);
                vip2.setVisibility(View.GONE);


            } else if (!vipOn && coinOn) {
                // With coins on and VIP off, vip22 is shown and the method returns early, skipping
                // the final line that hides vip22.
                vip0.setVisibility(View.GONE);
                vip1.setVisibility(View.GONE);
                vip2.setVisibility(View.GONE);
                vip22.setVisibility(View.VISIBLE);
                return;
            } else if (vipOn && !coinOn) {
                vip0.setVisibility(View.GONE);
                vip1.setVisibility(View.GONE);
                vip2.setVisibility(View.VISIBLE);
            } else if (!vipOn || !coinOn) {
                return;
            } else {
                vip0.setVisibility(View.VISIBLE);
                vip1.setVisibility(View.GONE);
                vip2.setVisibility(View.GONE);
            }
        } else {


            vip0.setVisibility(View.VISIBLE);
            vip1.setVisibility(View.GONE);
            vip2.setVisibility(View.GONE);


        }
        vip22.setVisibility(View.GONE);


    }

    /**
     * Asks the server whether the user has an appointment reminder and toggles the red dot.
     * Failures and non-JSON replies leave the icon as it was.
     */
    private void loadAppointmentNotice() {
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder formEncodingBuilder = new FormBody.Builder();

        formEncodingBuilder.add("userid", UserUtils.getUserId(ZimChatApplication.getInstance()));

        FormBody formBody = formEncodingBuilder.build();

        Request request = new Request.Builder()
                .url("http://server.example/chatserver//api/user/appointment/notice")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                // The whole reply is mapped to ZimQueryRedEntity, and its isData flag picks
                // VISIBLE or GONE.
                ZimQueryRedEntity entity = JSON.parseObject(result, ZimQueryRedEntity.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //                        两种图标。一种是有约会提醒的   另一种是没有约会提醒的
                        myAppointment.setVisibility(entity.isData() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Same flow as loadAppointmentNotice, but for the dynamic endpoint and its red dot.
     */
    private void loadDynamicNotice() {
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder formEncodingBuilder = new FormBody.Builder();

        formEncodingBuilder.add("userid", UserUtils.getUserId(ZimChatApplication.getInstance()));

        FormBody formBody = formEncodingBuilder.build();

        Request request = new Request.Builder()
                .url("http://server.example/chatserver//api/user/dynamic/notice")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String result = response.body().string();
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                ZimQueryRedEntity entity = JSON.parseObject(result, ZimQueryRedEntity.class);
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
     * Fetches the profile for the stored id. On the main thread it fills the header and writes
     * coin, vip and photo URL back to preferences. The look-me and notice loads start right after
     * the request is enqueued, alongside it rather than after its reply.
     */
    public void loadUserInfo() {

        final String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // Without a stored id nothing is requested, including the look-me and notice loads at the
        // end.
        if (userid == null || userid.length() == 0)
            return;
        //创建okHttpClient对象
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody.Builder formEncodingBuilder = new FormBody.Builder();

        formEncodingBuilder.add("userid", userid);

        FormBody formBody = formEncodingBuilder.build();

        Request request = new Request.Builder()
                .url("http://server.example/chatserver//api/user/info")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d(TAG, "获取用户信息失败");

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                String result = response.body().string();


                Log.d(TAG, "result : " + result);

                if (result != null && result.length() > 0) {
                    if (JsonUtils.isJson(result)) {
                        JSONObject json = JSON.parseObject(result);


                        String userStr = json.getString("data");

                        // The user field is replaced only when data is present. Otherwise the
                        // previous profile stays and is displayed again below.
                        if (userStr != null) {
                            user = JSON.parseObject(userStr, ZimUserBean.class);
                        }
                    }


                }

                // Runs even when the reply failed to parse, and then it only redraws whatever
                // profile is already held.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (user != null) {
                            attentionNum.setText("" + user.getConcerns());
                            fanNum.setText("" + user.getFans());
                            id.setText("ID:"+user.getUserid());
                            nickName.setText(user.getNickName());

                            coinNum.setText("金币余额:" + user.getCoin());

                            SpUtils.putInt(ZimChatApplication.getInstance(), "coin", user.getCoin());

                            // The stored vip level is compared before being overwritten below. Any
                            // change, such as stored 0 against a reply of 2 or 2 against 0, sets
                            // "isvipsuccess" and asks the home activity to refresh.
                            if (SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) != user.getVip()) {
                                //            vip状态有变化
                                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess", true);
                                homeActivity.refreshAfterVipPurchase();
                            }

                            SpUtils.putInt(ZimChatApplication.getInstance(), "vip", user.getVip());

                            SpUtils.putString(ZimChatApplication.getInstance(), "photoUrl", user.getPhoto());

                            // The sign-in entry is shown only for VIP users while the analog.phone
                            // flag is on. Nothing here hides it again.
                            if (user.getVip() > 0 && SpUtils.getString(ZimChatApplication.getInstance(), "analog.phone", "off").equals("on")) {
                                sign_in.setVisibility(View.VISIBLE);
                                // isAdded guards the getActivity cast, since getActivity returns
                                // null once the fragment is detached.
                                if (!signInShown && isAdded()) {
                                    ((ZimHomeActivity) getActivity()).bindTimerService();
                                    signInShown = true;
                                }
                            }
                            coin = user.getCoin();

                            // Any positive balance marks "isNeedPush" as YES. Zero or less leaves
                            // the stored value untouched.
                            if (coin > 0) {

                                SpUtils.putString(ZimChatApplication.getInstance(), "isNeedPush", "YES");

                            }

                            // The avatar is loaded only while the fragment is added. Other header
                            // fields are still set.
                            if (isAdded()) {
                                if (user.getPhoto() != null) {

                                    // The editor clears the "user" preferences file. When apply
                                    // runs below, the clear takes effect first and then only
                                    // userphoto is written.
                                    SharedPreferences.Editor editor = ZimChatApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                                    editor.clear();
                                    Glide.with(ZimChatApplication.getInstance())
                                            .load(user.getPhoto())
                                            .asBitmap()
                                            .centerCrop()
                                            .into(new BitmapImageViewTarget(photo) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    // The center-cropped bitmap is wrapped in a circular
                                                    // drawable before being set on the avatar view.
                                                    RoundedBitmapDrawable circularBitmapDrawable =
                                                            RoundedBitmapDrawableFactory.create(ZimChatApplication.getInstance().getResources(), resource);
                                                    circularBitmapDrawable.setCircular(true);
                                                    photo.setImageDrawable(circularBitmapDrawable);
                                                }
                                            });


                                    editor.putString("userphoto", user.getPhoto()).apply();
                                }
                            }
                        }
                    }
                });
            }
        });
        loadLookMeList();
        loadNotices();
    }

    /**
     * Shows the stored customer-service count when it is positive and hides the badge otherwise.
     * INVISIBLE keeps the badge's layout space. The null check skips calls that arrive before the
     * views are bound.
     */
    public void updateKefuBadge() {
        if (mUnderTv != null) {
            int counts = SpUtils.getInt(ZimChatApplication.getInstance(), "kefu_message", 0);

            if (counts > 0) {
                mUnderTv.setVisibility(View.VISIBLE);
                mUnderTv.setText("" + counts);
            } else {
                mUnderTv.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The annotation routes taps from these views here. The switch matches them through R.id
     * constants, and an unmatched id returns without starting anything.
     */
    @OnClick({2131231410, 2131231124, 2131231375, 2131231385, 2131231398, 2131231418, 2131230833, 2131230834,
            2131231095, 2131231096, 2131230973, 2131231557, 2131231365, 2131231402, 2131231141, 2131231140, 2131231137,
            2131231138, 2131231127, 2131231126, 2131231611, 2131231128, 2131231721, 2131231125, 2131231133, 2131231134,
            2131231135, 2131231136, 2131231129, 2131231130, 2131231131, 2131231132})
    public void onClick(View view) {
        Intent intent = null;

        // The VIP level is read fresh on each tap, and it picks the destination for the gift and
        // contact entries.
        int vip = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0);
        switch (view.getId()) {
            case R.id.photo:
            case R.id.right_details:
                intent = new Intent(getContext(), ZimEditInfoActivity.class);
                // Extras are added only once a profile has loaded. Otherwise the edit screen opens
                // without them.
                if (user != null) {

                    intent.putExtra("photo", user.getPhoto());
                    intent.putExtra("name", user.getNickName());
                    intent.putExtra("userid", user.getUserid() + "");
                    intent.putExtra("height", user.getHeight() + "");
                    intent.putExtra("address", user.getAddress());
                    intent.putExtra("label", user.getLabel());
                    intent.putExtra("emotionState", user.getEmotionState());
                }
                break;

            case R.id.fan_txt:
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "粉丝");
                intent.putExtras(bundle);
                break;
            case R.id.attention_txt:
                intent = new Intent(getContext(), ZimCommonActivity2.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "关注");
                intent.putExtras(bundle1);
                break;
            case R.id.ll_lookme:
                intent = new Intent(getContext(), ZimChatManagerActivity.class);
                break;
            case R.id.llDynamic:
                intent = new Intent(getContext(), ZimDynamicListActivity.class);
                break;
            case R.id.ll_album:
                intent = new Intent(getContext(), ZimAlbumActivity.class);
                break;
            case R.id.sign_in:
                intent = new Intent(getContext(), ZimSignInActivity.class);
                break;
            case R.id.fl_gift_1:
            case R.id.fl_gift_2_1:
                // Only VIP levels above 1 open the phone-fee screen. Levels 0 and 1 go to the VIP
                // purchase screen.
                if (vip > 1) {
                    intent = new Intent(getContext(), ZimTelFeeActivity.class);
                } else {


                    intent = new Intent(getContext(), ZimVIPActivity.class);
//vip顶级再去诱惑，其他情况下统统去购买vip

                }
                break;


            case R.id.fl_gift_2:
            case R.id.fl_gift_22_1:

                intent = new Intent(getContext(), ZimCoinActivity.class);

                intent.putExtra("coin", coin);

                break;

            // Several alternative layouts share destinations, so each group of ids here maps to
            // one screen.
            case R.id.fl_gift_3:
            case R.id.fl_gift_2_2:
            case R.id.fl_gift_11:
            case R.id.fl_gift_22_2:

                intent = new Intent(getContext(), ZimMyCareActivity.class);
                break;
            case R.id.fl_gift_5:
            case R.id.fl_gift_22:
            case R.id.fl_gift_22_3:
            case R.id.fl_gift_2_3:

                intent = new Intent(getContext(), ZimEditInfoActivity.class);

                if (user != null) {
                    intent.putExtra("photo", user.getPhoto());
                    intent.putExtra("name", user.getNickName());
                    intent.putExtra("userid", user.getUserid() + "");
                    intent.putExtra("height", user.getHeight() + "");
                    intent.putExtra("address", user.getAddress());
                    intent.putExtra("label", user.getLabel());
                    intent.putExtra("emotionState", user.getEmotionState());
                }
                break;
            case R.id.fl_gift_6:
            case R.id.fl_gift_2_4:
            case R.id.fl_gift_33:
            case R.id.fl_gift_22_4:
                intent = new Intent(getContext(), ZimSettingActivity.class);
                break;

            case R.id.contact:

                // VIP users reach ZimKefuActivity, and everyone else gets ZimServiceActivity.
                if (vip > 0) {
                    intent = new Intent(getActivity(), ZimKefuActivity.class);
                } else {

                    intent = new Intent(getActivity(), ZimServiceActivity.class);
                }

                break;
            default:
                return;
        }
        // Every case that reaches here has assigned intent.
        startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Kept so later network callbacks have an activity to post view updates through.
        activity = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_user2, container, false);
        // Views must be bound before updateVipVisibility and updateKefuBadge touch them.
        ButterKnife.bind(this, view);
        updateVipVisibility();



        updateKefuBadge();
        // The host is cast to ZimHomeActivity. loadUserInfo later calls refreshAfterVipPurchase on
        // it.
        homeActivity = (ZimHomeActivity) getActivity();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume loads the profile and sets the shared flag. Later resumes reload only
        // when ConfigState.selectedTab is 5.
        if (ConfigState.userInfoLoaded) {
            if (ConfigState.selectedTab == 5) {
                loadUserInfo();
            }
        } else {
            loadUserInfo();
            ConfigState.userInfoLoaded = true;
        }
    }


    /**
     * 所有红点和其提醒
     */
    public void loadNotices() {
        // Both requests are enqueued from a new thread. Each then completes independently and
        // updates only its own icon.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadDynamicNotice();
                loadAppointmentNotice();
            }
        }).start();
    }
}
