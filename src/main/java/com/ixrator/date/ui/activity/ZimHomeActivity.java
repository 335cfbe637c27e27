package com.ixrator.date.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.config.AppConfig;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.config.MessageSender;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.model.entity.ZimPushBean;
import com.ixrator.date.model.send.ZimSendMessageBean;
import com.ixrator.date.ui.adapter.MainPagerAdapter;
import com.ixrator.date.ui.adapter.ZimDialogLotAdapter;
import com.ixrator.date.ui.app.RtmHelper;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.dialog.RewardDialog;
import com.ixrator.date.ui.entity.KefuEntity;
import com.ixrator.date.ui.entity.ZimEventBusEntity;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.ui.entity.ZimSignInEntity;
import com.ixrator.date.ui.entity.ZimisVibrateEntity;
import com.ixrator.date.ui.fragment.ZimNavMessageFragment;
import com.ixrator.date.ui.service.ZimHeartService;
import com.ixrator.date.ui.service.ZimMyChatService;
import com.ixrator.date.ui.service.ZimMyDateService;
import com.ixrator.date.ui.service.ZimMySocketService;
import com.ixrator.date.ui.service.ZimMyTimerServiceExperience;
import com.ixrator.date.ui.service.ZimMyTimerTextService;
import com.ixrator.date.ui.weight.ZimWebSocketHandler;
import com.ixrator.date.utils.DelayUtils;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.NotificationUtils;
import com.ixrator.date.utils.RobotGreeter;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.TimeUtils;
import com.ixrator.date.utils.UserUtils;
import com.ixrator.date.widget.ZimViewPagerSlide;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.umeng.analytics.MobclickAgent;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimHomeActivity extends AppCompatActivity implements ZimNavMessageFragment.UnreadCountListener{

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;

    private static final String logTag  = ZimHomeActivity.class.getName();

    private TextView tabBadgeText;
    private View tabBadgeView;

    @BindView(R.id.view_pager)
    ZimViewPagerSlide viewPager;

    MainPagerAdapter pagerAdapter;
    MainPagerAdapter initialPagerAdapter;

    private int badgeIndex;

    @BindView(R.id.home_pro)
    ProgressBar progressBar;
    private int unreadCount;


    private RecyclerView lotRecycler;


    private TextView kefuBadgeText;
    private View kefuBadgeView;

    private UpdateReceiver statusReceiver;
    private PowerManager powerManager;

    private List<ZimGirlBean> girlList;
    private List<ZimGirlBean> shownGirls;
    private ZimDialogLotAdapter lotAdapter;

    @BindView(R.id.tiyan) LinearLayout tiyan;

    @Override
    public void onUnreadCountChanged(int count) {
        setUnreadMessageCount(count);
    }

    // 显示未读信息数量
    public void setUnreadMessageCount(int count) {
        Log.d(logTag, "设置未读信息 ： " + count);
        unreadCount = SpUtils.getInt(this, "messageCount", 0) + count;
        tabBadgeText.setText(""+unreadCount);
        tabBadgeView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private RtmHelper rtmHelper;
    private RtmClient rtmClient;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(ZimEventBean bean) {

        if ("视频".equals(bean.getType()) || "模拟视频".equals(bean.getType())) {

            sendRtmRequest(bean);

        } else if ("语音".equals(bean.getType())) {

            sendRtmRequest(bean);

        } else if ("回复拒绝".equals(bean.getType())) {

            Log.d(logTag, "回复拒绝  好友id: " + bean.getFriendid());
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean content = new ZimSendMessageBean();
            String userId = SpUtils.getString(getApplicationContext(), "userid", "");
            content.setSenderid(userId);
            content.setType("拒绝");
            message.setText(JSON.toJSONString(content));
            rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        } else if ("回复接收".equals(bean.getType())) {
            Log.d(logTag, "回复接收");
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean content = new ZimSendMessageBean();
            String userId = SpUtils.getString(getApplicationContext(), "userid", "");
            content.setSenderid(userId);
            content.setType("接收");
            message.setText(JSON.toJSONString(content));
            rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });

        } else if ("回复挂断".equals(bean.getType())) {
            Log.d(logTag, "回复挂断");
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean content = new ZimSendMessageBean();
            String userId = SpUtils.getString(getApplicationContext(), "userid", "");
            content.setSenderid(userId);
            content.setType("挂断");
            message.setText(JSON.toJSONString(content));
            rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });

        } else if ("回复取消".equals(bean.getType())) {
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean content = new ZimSendMessageBean();
            String userId = SpUtils.getString(getApplicationContext(), "userid", "");
            content.setSenderid(userId);
            content.setType("取消");
            message.setText(JSON.toJSONString(content));
            rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });

        } else if ("礼物".equals(bean.getType())) {
            // 转发
            RtmMessage message = rtmClient.createMessage();
            ZimSendMessageBean content = new ZimSendMessageBean();
            String userId = SpUtils.getString(getApplicationContext(), "userid", "");
            content.setSenderid(userId);
            content.setType("礼物");
            content.setContent(bean.getContent());
            message.setText(JSON.toJSONString(content));
            rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private void showSignInDialog() {
        boolean vipEntryOff = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("off");
        Dialog signInDialog;
        if (vipState == 0) {
            if (vipEntryOff) {
                return;
            }
            signInDialog = new RewardDialog(this,"每日签到", "金币 +30");
        } else {
            signInDialog = vipState > 0 ? new RewardDialog(this,"每日签到", "金币 +40")
                    : new RewardDialog(this,"每日签到", "金币 +30");
        }
        signInDialog.show();
    }

    private void signIn() {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");

        String url = "http://chat.example/chatserver//api/fee/sign";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .add("userid", userid)
                        .build();

        //创建Request对象，并把请求体添加进去
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        //将请求加入异步请求队列
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                ZimSignInEntity post = JSON.parseObject(result, ZimSignInEntity.class);

                if (!post.getMsg().equals("已经签到")) {
                    dialogHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }

            @Override public void onFailure(Call call, IOException e) {
                Log.d("2021年1月14日", "http request error");
            }
        });
    }

    private void sendChatMessage(long targetid, String content) {

        String userid = SpUtils.getString(getApplicationContext(), "userid", "");

        String url = "http://chat.example/chatserver//api/message/add";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .add("userid", "" + targetid)
                        .add("friendid", "" + userid)
                        .add("content", content)
                        .build();

        //创建Request对象，并把请求体添加进去
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        //将请求加入异步请求队列
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d(logTag, "result : " + result);
                runOnUiThread(() -> {
                    mainHandler.postDelayed(() -> pagerAdapter.refreshMessages(true), 200);
                });
            }

            @Override public void onFailure(Call call, IOException e) {
                Log.d(logTag, "http request error");
            }
        });
    }

    private void sendRtmRequest(ZimEventBean bean) {

        String address = SpUtils.getString(getApplicationContext(), "address", "");
        RtmMessage message = rtmClient.createMessage();
        ZimSendMessageBean content = new ZimSendMessageBean();
        content.setContent(bean.getContent());
        content.setSenderid(bean.getSenderid());
        content.setSenderPhoto(bean.getSenderPhoto());
        content.setSenderName(bean.getSenderName());
        content.setType(bean.getType());
        content.setAddress(address);
        message.setText(JSON.toJSONString(content));
        rtmClient.sendMessageToPeer(bean.getFriendid(), message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("加强版模拟通话", "发送视频请求失败=" + errorInfo.getErrorCode() + "   errorInfo.toString()" + errorInfo.toString());
            }
        });

    }

    private void startVideoChat(ZimPushBean bean) {
        if (CallState.inCall) {
            return;
        }
        Intent intent2 = new Intent(this, ZimVideoChatViewActivity.class);
        intent2.putExtra("channelName", "" + bean.getAnchorId());
        intent2.putExtra("isSelfCall", false);
        intent2.putExtra("name", bean.getName());
        intent2.putExtra("peerPhoto", bean.getPhone());
        intent2.putExtra("friendid", "" + bean.getAnchorId());
        startActivity(intent2);
    }


    public static boolean isServiceRunning(Context context,String serviceName){
        //判断后台服务是否在运行
        ActivityManager myManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        if(runningService.size()<=0){
            return false;
        }
        Log.e("OnlineService：",serviceName);
        for(int i = 0 ; i<runningService.size();i++){
            Log.e("serviceName：",runningService.get(i).service.getClassName());
            if(runningService.get(i).service.getClassName().contains(serviceName)){
                return true;
            }
        }
        return false;
    }

    private  void sendGreetings(List<ZimGirlBean> shownGirls) {
        boolean isOnline;
        for (int i = 0; i < shownGirls.size(); i++) {

            boolean hasGreeting = SpUtils.getBoolean(ZimChatApplication.getInstance(), "hi_"+shownGirls.get(i).getUserid(), false);
            if (hasGreeting) {
                continue;
            }

            long targetId = shownGirls.get(i).getUserid();
            isOnline = shownGirls.get(i).getOnlineState().equals("在线");
            new RobotGreeter(this).greetUser(isOnline, targetId);
        }
    }

    /**
     * 登录 Rtm
     */
    private void loginRtm() {

        String userid = SpUtils.getString(getApplicationContext(), "userid", "");
        if (userid == null) {
            return;
        }

        rtmHelper = ZimChatApplication.getInstance().getRtmHelper();

        rtmClient = rtmHelper.getRtmClient();
        if (rtmClient == null) {
            rtmHelper.init();
             rtmClient = rtmHelper.getRtmClient();
        }
        String token = null;

        // Login to RTM. We use null as token here
        rtmClient.login(token, userid, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                Log.i("声望的登录", "onSuccess: ");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("声望的登录", "onFailure: ");
            }
        });
    }

    /**
     * 注销 Rtm
     */
    private void logoutRtm() {
        rtmClient.logout(null);
    }

    private RtmEventListener rtmListener;

    private void registerRtmListener() {
        rtmListener = new RtmEventListener();
        rtmHelper.registerListener(rtmListener);
    }

    public interface MessageDispatcher {
        void dispatch(int messageCount, String friendId);
    }

    private Dialog recommendDialog;
    private CheckBox noLotCheckBox;
    private Button accostButton;

    private ImageView closeButton;

    private void setupRecommendDialog() {

        girlList = new ArrayList<>();
        shownGirls = new ArrayList<>();

        recommendDialog = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuijian2, null);
        view.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setMinimumWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        lotAdapter = new ZimDialogLotAdapter(shownGirls);

        lotRecycler = view.findViewById(R.id.dialog_rv);

        accostButton = view.findViewById(R.id.dialog_accost);
        noLotCheckBox = view.findViewById(R.id.no_lot_bx);
        TextView seeMoreTextView = view.findViewById(R.id.ll_lot_txt);
        closeButton = view.findViewById(R.id.close);
        recommendDialog.setContentView(view);


        closeButton.setOnClickListener(v -> {
            if (recommendDialog!=null){
                recommendDialog.dismiss();
            }
        });

        lotRecycler.setAdapter(lotAdapter);

        String firstList = SpUtils.getString(this, "firstList", "");

        if (!TextUtils.isEmpty(firstList)) {
            girlList = JSONObject.parseArray(firstList, ZimGirlBean.class);
            Collections.reverse(girlList);
            for (int i = 0; i < girlList.size(); i++) {
                if (shownLotCount < 6) {
                    shownLotCount++;
                    shownGirls.add(girlList.get(i));
                } else {
                    break;
                }
            }
            lotAdapter.notifyDataSetChanged();

            if (shownLotCount == 6) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                lotRecycler.setLayoutManager(gridLayoutManager);

                accostButton.setOnClickListener(v -> {

                    // 这里做 一键搭讪的逻辑
                    String greeting = AppConfig.getGreeting();

                    recommendDialog.cancel();

                    if (TextUtils.isEmpty(greeting)) {
                        for (int i = 0; i < shownGirls.size(); i++) {
                            SpUtils.putBoolean(ZimChatApplication.getInstance(), "hi_"+shownGirls.get(i).getUserid(), true);
                        }
                    } else {
                        sendGreetings(shownGirls);
                    }
                });
            }

        }


        noLotCheckBox.setOnClickListener(v -> {

            SpUtils.putBoolean(ZimChatApplication.getInstance(), "isNoLot", !SpUtils.getBoolean(ZimChatApplication.getInstance(), "isNoLot", false));
        });

        lotAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            if (!girlList.get(position).isShow()) {
                shownGirls.get(position).setShow(true);
            } else {
                shownGirls.get(position).setShow(false);
            }
        });

        if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "isNoLot", false)) {
            if (SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0) {
                dialogHandler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }

    private void loadEndTime() {
        SpUtils.getString(getApplicationContext(), "endTime", "");
    }

    private void initMessageBadge() {
        SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "on");
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView tabItemContainer = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(3);

        kefuBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge,
                bottomNavigationMenuView, false);

        kefuBadgeText = kefuBadgeView.findViewById(R.id.tv_msg_count);
        tabItemContainer.addView(kefuBadgeView);

        kefuBadgeView.setVisibility(View.INVISIBLE);
    }


    private void setDynamicTabTitle() {
        bottomNavigation.getMenu().findItem(R.id.item_tab3).setTitle("动态");
    }

    private void refreshTiyanEntry() {
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        String url = "http://chat.example/chatserver//api/user/free/call/query";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .add("userId", userid)
                        .build();

        //创建Request对象，并把请求体添加进去
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        //将请求加入异步请求队列
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (result == null) {
                    return;
                }
                if (result.length() <= 0) {
                    return;
                }
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                runOnUiThread(() -> {
                    boolean showTiyanEntry = JSON.parseObject(result).getBoolean("data");
                    if (showTiyanEntry && vipState == 0) {
                        tiyan.setVisibility(View.VISIBLE);
                        boolean showVipEntry = SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("on");
                        tiyan.setVisibility(showVipEntry? View.VISIBLE : View.GONE);
                    } else {
                        tiyan.setVisibility(View.GONE);
                    }
                });
            }

            @Override public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void uploadLocation() {
        String userid = SpUtils.getString(getApplicationContext(), "userid", "");

        String url = "http://chat.example/chatserver//api/user/location/save";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .add("userid", userid)
                        .add("lat", "" + ZimMyDateService.latitude)
                        .add("lng", "" + ZimMyDateService.longitude)
                        .build();

        //创建Request对象，并把请求体添加进去
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        //将请求加入异步请求队列
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.d("2020年10月30日", "上传成功" + result + "lat,lng" + ZimMyDateService.latitude + ZimMyDateService.longitude + "userId" + userid);
            }

            @Override public void onFailure(Call call, IOException e) {
                Log.d("2020年10月30日", "http request error");
            }
        });
    }

    @SuppressLint("WrongConstant")
    public void setupMainTabs() {

        SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_tab1:
                    ConfigState.selectedTab = 0;
                    SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    viewPager.setCurrentItem(0, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    return true;
                case R.id.item_tab2:
                    ConfigState.selectedTab = 2;
                    SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    viewPager.setCurrentItem(1, false);
                    return true;
                case R.id.item_tab3:
                    ConfigState.selectedTab = 3;
                    SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    viewPager.setCurrentItem(2, false);
                    return true;
                case R.id.item_tab4:
                    ConfigState.selectedTab = 4;
                    SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", false);
                    viewPager.setCurrentItem(3, false);
                    // 刷新一次
                    pagerAdapter.refreshMessages(false);
                    return true;
                case R.id.item_tab5:
                    ConfigState.selectedTab = 5;
                    SpUtils.putBoolean(getApplicationContext(), "is_need_pop_notification", true);
                    viewPager.setCurrentItem(4, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    }
                    pagerAdapter.refreshUserInfo();
                    pagerAdapter.refreshMine();
                    return true;
            }
            return false;
        });

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);


        viewPager.setOffscreenPageLimit(4);

        // 禁止滑动切换页面
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        pagerAdapter.setActivity(this);
        viewPager.setAdapter(pagerAdapter);

        bottomNavigation.setItemIconTintList(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        boolean chatEntryOff = SpUtils.getString(ZimChatApplication.getInstance(), "appointment.show", "on").equals("off");


        if (vipState == 0) {
            if (chatEntryOff) {
                badgeIndex = 2;
                bottomNavigation.getMenu().removeItem(R.id.item_tab2);
            } else {
                badgeIndex = 3;
            }
        } else {
            badgeIndex = 3;
        }

        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        BottomNavigationItemView tabItemContainer = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(badgeIndex);

        tabBadgeView = LayoutInflater.from(this).inflate(R.layout.menu_badge,
                bottomNavigationMenuView, false);

        tabBadgeText = tabBadgeView.findViewById(R.id.tv_msg_count);
        tabItemContainer.addView(tabBadgeView);
        tabBadgeView.setVisibility(View.INVISIBLE);

        initMessageBadge();

        setDynamicTabTitle();

        // 登陆
        loginRtm();
        registerRtmListener();

        startService(new Intent(this, ZimHeartService.class));

        Intent intent = new Intent(this, ZimMyChatService.class);

        chatSocket.setCallListener(pushCheckListener);

        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        Intent socketIntent = new Intent(this, ZimMySocketService.class);

        bindService(socketIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        MessageSender.getInstance(this).setMessageDispatcher(messageDispatcher);
    }

    private int shownLotCount = 0;

    MessageDispatcher messageDispatcher = new MessageDispatcher() {
        @Override public void dispatch(int messageCount, String friendId) {
            EventBus.getDefault().post(new ZimEventBusEntity(messageCount, friendId));
            mainHandler.postDelayed(() -> pagerAdapter.refreshMessages(!CallState.chatPageOpen), 200);
        }
    };

    private int pushIndex = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(KefuEntity kefuEntity) {
        SpUtils.putInt(this, "kefu_message", SpUtils.getInt(this, "kefu_message", 0) + 1);
        updateKefuBadge();
    }

    Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                int VipVa2 = SpUtils.getInt(getApplicationContext(), "coin", 0);
                int VipVa = SpUtils.getInt(getApplicationContext(), "vip", 0);
                if (VipVa2 > 0 || VipVa > 0) {
                    pushHandler.removeMessages(0);
                    return;
                }
                pushIndex++;

                if (CallState.pushSchedule.containsKey(pushIndex)) {
                    ZimPushBean pushBean = CallState.pushSchedule.get(pushIndex);
                    if (pushBean != null) {
                        Log.d(logTag, pushBean.getContent());
                        if (pushBean.getContent().equals("视频")) {
                            startVideoChat(pushBean);
                        } else {
                            sendChatMessage(pushBean.getAnchorId(), pushBean.getContent());
                        }
                    }
                }

                pushHandler.sendEmptyMessageDelayed(0, 1000);

                if (pushIndex >= 220) {
                    pushHandler.removeMessages(0);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(ZimisVibrateEntity vibrateEntity) {
        if (vibrateEntity.isVisbrate()) {
            EventBus.getDefault().post(new ZimEventBusEntity(1, vibrateEntity.getUserid()));
            mainHandler.postDelayed(() -> pagerAdapter.refreshMessages(!CallState.chatPageOpen), 200);
        }
    }

    public void refreshAfterVipPurchase() {
        if (pagerAdapter != null) {
            if (SpUtils.getBoolean(ZimChatApplication.getInstance(), "isvipsuccess", false)) {
                pagerAdapter.switchToVipPages();
                bottomNavigation.getMenu().findItem(R.id.item_tab3).setTitle("动态");
                pagerAdapter.notifyDataSetChanged();
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isvipsuccess", false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    public void fetchKefuInfo() {
        String url = "http://chat.example/chatserver/api/kefu/hi/info";
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .build();

        //创建Request对象，并把请求体添加进去
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (result == null) {
                    return;
                }
                if (result.length() <= 0) {
                    return;
                }
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                String hiInfo = JSON.parseObject(result).getString("data");
                if (hiInfo != null) {
                    ZimKefuActivity.hiInfo = hiInfo;
                }
            }

            @Override public void onFailure(Call call, IOException e) {
            }
        });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private ZimWebSocketHandler chatSocket;
    private int vipState;
    Handler mainHandler = new Handler();

    public void bindTimerService() {
        ZimHomeActivity.this.bindService(new Intent(ZimHomeActivity.this, ZimMyTimerServiceExperience.class),
                                         ZimHomeActivity.this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void bindTimerTextService() {
        ZimHomeActivity.this.bindService(new Intent(ZimHomeActivity.this, ZimMyTimerTextService.class),
                                         ZimHomeActivity.this.serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    ZimSendMessageBean lastMessage;

    class RtmEventListener implements RtmClientListener {
        int receivedCount = 0;

        @Override
        public void onConnectionStateChanged(final int state, int reason) {
            runOnUiThread(() -> {
                switch (state) {
                    case 4: // 重新连接中
                        Log.d(logTag, ZimChatApplication.getInstance().getString(R.string.reconnecting));
                        break;

                    case 5: // 连接中止
                        Log.d(logTag, ZimChatApplication.getInstance().getString(R.string.account_offline));
                        setResult(RESULT_FIRST_USER);
                        break;
                }
            });
        }

        @Override
        public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
            receivedCount++;
            runOnUiThread(() -> {
                int chatFlag = ZimChatApplication.getInstance().getStartedActivityCount();
                String content = rtmMessage.getText();
                Log.e("加强版模拟通话", "接受消息啊" + content);
                if (content != null && content.length() > 0) {
                    lastMessage = JSON.parseObject(content, ZimSendMessageBean.class);
                    Log.e("2021年4月30日", "接受消息啊" + lastMessage.getType());
                    if (lastMessage != null) {

                        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        // 如果是灭屏状态点亮屏幕
                        boolean isScreenOn = pm.isScreenOn();

                        Log.d("2020年11月16日", "屏幕是黑的，开始点亮"+isScreenOn + lastMessage.getType());

                        if (lastMessage.getType().equals("文字")) {

                            pagerAdapter.refreshUserInfo();

                            mainHandler.postDelayed(() -> {
                                        pagerAdapter.refreshMessages(true);
                                        DelayUtils.vibrate(ZimHomeActivity.this, 300L);
                                    },
                                    1500);

                            if (chatFlag == 0) {
                                ZimSendMessageBean textMessage = lastMessage;
                                new Thread(() -> {
                                    Intent intent = new Intent(ZimHomeActivity.this, ZimMessageActivity.class);
                                    intent.putExtra("chatMode",true);
                                    intent.putExtra("targetName",
                                            textMessage.getSenderName());
                                    intent.putExtra("userId", "" + UserUtils.getUserId(ZimHomeActivity.this));
                                    intent.putExtra("friendId", ""+textMessage.getSenderid());
                                    intent.putExtra("photoUrl", textMessage.getSenderPhoto());
                                    NotificationUtils.show(
                                            ZimHomeActivity.this, textMessage.getSenderid(),
                                            textMessage.getSenderName(),
                                            textMessage.getContent(), intent);
                                }).start();
                            }

                            if (!isScreenOn) {
                                Log.d(logTag, "屏幕是黑的，开始点亮");
                                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                PowerManager.SCREEN_DIM_WAKE_LOCK,
                                        logTag);
                                wakeLock.acquire();

                                mainHandler.postDelayed(() -> {
                                    if (wakeLock != null) {
                                        wakeLock.release();
                                    }
                                }, 5000);
                            }

                        } else if (lastMessage.getType().equals("视频") || lastMessage.getType().equals("语音")) {

                            Log.e("Homeactivity", lastMessage.getType());

                            // 忙碌状态
                            if (CallState.inCall) {
                                // 回复忙碌
                                RtmMessage message = rtmClient.createMessage();
                                ZimSendMessageBean busyReply = new ZimSendMessageBean();
                                String userId = SpUtils.getString(getApplicationContext(), "userid", "");
                                busyReply.setSenderid(userId);
                                busyReply.setType("忙碌");
                                message.setText(JSON.toJSONString(busyReply));

                                Log.d("2020年11月16日", "屏幕是黑的，开始点亮"+isScreenOn);

                                if (!isScreenOn) {
                                    @SuppressLint("InvalidWakeLockTag")
                                    PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                    PowerManager.SCREEN_DIM_WAKE_LOCK,
                                            logTag);
                                    wakeLock.acquire();

                                    mainHandler.postDelayed(() -> {
                                        if (wakeLock != null) {
                                            wakeLock.release();
                                        }
                                    }, 5000);
                                }

                                rtmClient.sendMessageToPeer(lastMessage.getSenderid(), message, new NoOpResultCallback(this));

                                return;
                            }

                            Intent intent1 = null;

                            if (lastMessage.getType().equals("视频")) {
                                intent1 = new Intent(ZimHomeActivity.this, ZimVideoChatViewActivity.class);
                                intent1.putExtra("peerPhoto", lastMessage.getSenderPhoto());
                                intent1.putExtra("name", lastMessage.getSenderName());
                            } else if (lastMessage.getType().equals("语音")) {
                                intent1 = new Intent(ZimHomeActivity.this, ZimVoiceChatViewActivity.class);

                                if (!TextUtils.isEmpty(SpUtils.getString(ZimChatApplication.getInstance(),
                                        lastMessage.getSenderid() + "MessageSpecialIdsUrl",""))) {
                                    intent1.putExtra("peerPhoto",SpUtils.getString(ZimChatApplication.getInstance(),
                                            lastMessage.getSenderid() + "MessageSpecialIdsUrl",""));
                                    intent1.putExtra("name", SpUtils.getString(ZimChatApplication.getInstance(),
                                            lastMessage.getSenderid() + "MessageSpecialIdsName", ""));
                                } else {
                                    intent1.putExtra("peerPhoto", lastMessage.getSenderPhoto());
                                    intent1.putExtra("name", lastMessage.getSenderName());
                                }


                            }

                            intent1.putExtra("channelName", "" + lastMessage.getSenderid());
                            intent1.putExtra("isSelfCall", false);

                            intent1.putExtra("friendid", "" + lastMessage.getSenderid());

                            String state;

                            if (lastMessage.getState() != null && lastMessage.getState().length() != 0) {
                                state = lastMessage.getState();
                            } else {
                                long friendId = Long.parseLong(lastMessage.getSenderid());
                                state = CallState.getState(friendId);
                            }

                            intent1.putExtra("state", state);

                            intent1.putExtra("isFromServer",
                                    lastMessage.getContent() != null && lastMessage.getContent().length() != 0 && lastMessage.getContent().equals("推送"));

                            CallState.currentPeerId = lastMessage.getSenderid();
                            startActivity(intent1);

                        } else if (lastMessage.getType().equals("接收")) {

                            // 只处理当前通话对象的消息
                            if (!CallState.currentPeerId.equals(lastMessage.getSenderid())) {
                                return;
                            }

                            Log.d(logTag, "收到接收");
                            ZimEventBean bean = new ZimEventBean();
                            bean.setType("接收");
                            EventBus.getDefault().post(bean);

                        } else if (lastMessage.getType().equals("拒绝")) {

                            // 只处理当前通话对象的消息
                            if (!CallState.currentPeerId.equals(lastMessage.getSenderid())) {
                                return;
                            }

                            Log.d(logTag, "收到拒绝");
                            ZimEventBean bean = new ZimEventBean();
                            bean.setType("拒绝");
                            EventBus.getDefault().post(bean);

                        } else if (lastMessage.getType().equals("挂断")) {

                            // 只处理当前通话对象的消息
                            if (!CallState.currentPeerId.equals(lastMessage.getSenderid())) {
                                return;
                            }

                            Log.d(logTag, "收到挂断");
                            ZimEventBean bean = new ZimEventBean();
                            bean.setType("挂断");
                            EventBus.getDefault().post(bean);

                        } else if (lastMessage.getType().equals("取消")) {

                            // 只处理当前通话对象的消息
                            if (!CallState.currentPeerId.equals(lastMessage.getSenderid())) {
                                return;
                            }

                            Log.d(logTag, "收到取消");

                            ZimEventBean bean = new ZimEventBean();
                            bean.setType("取消");
                            EventBus.getDefault().post(bean);

                        } else if (lastMessage.getType().equals("忙碌")) {
                            // 只处理当前通话对象的消息
                            if (!CallState.currentPeerId.equals(lastMessage.getSenderid())) {
                                return;
                            }

                            Log.d("最终忙碌状态", "收到忙碌");
                            ZimEventBean bean = new ZimEventBean();
                            bean.setType("忙碌");

                            EventBus.getDefault().post(bean);

                        }
                    }
                }
            });


        }

        @Override
        public void onTokenExpired() {

        }

    }

    Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 弹框
                case 1:
                    if (shownLotCount == 6) {
                        String lastShow = SpUtils.getString(ZimChatApplication.getInstance(), "topic_dialog_show_time", "0");

                        long now = (new Date()).getTime();
                        long lastTimeShow = Long.valueOf(lastShow);
                        boolean shouldShow;

                        if (lastTimeShow == 0) {
                            shouldShow = SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0;
                        } else {
                            long dif = (now - lastTimeShow) / (1000*60*60);
                            shouldShow = dif > 24 && SpUtils.getInt(ZimChatApplication.getInstance(), "vip", 0) == 0;
                        }


                        if (shouldShow) {
                            recommendDialog.show();
                            // 记录显示时间
                            SpUtils.putString(ZimChatApplication.getInstance(), "topic_dialog_show_time", String.valueOf(now));
                        }
                    }
                    break;

                case 2:
                    showSignInDialog();
                    break;
            }
        }
    };

    /**
     * 结束 统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 开始 统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isServiceRunning(this,"ZimHeartService")) {
            Log.e("heart","当前状态：运行 我回来了");
        } else {
            Log.e("heart","当前状态：死了 我回来了");
            Intent intent = new Intent(this, ZimHeartService.class);
            startService(intent);
        }
        if (isServiceRunning(this,"ZimMySocketService")) {
            Log.e("heart","当前状态：运行 我回来了");
        } else {
            Log.e("heart","当前状态：死了 我回来了");
            Intent intent1 = new Intent(this, ZimMySocketService.class);
            bindService(intent1, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        vipState = SpUtils.getInt(getApplicationContext(), "vip", 0);
        ConfigState.simulating = false;

        viewPager.getCurrentItem();

        MobclickAgent.onResume(this);

        new Thread(() -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long time = System.currentTimeMillis();
            String today = sdf.format(new Date(time));
            if (!ConfigState.signedInDays.containsKey(today)) {
                ConfigState.signedInDays.put(today, "YES");
                signIn();
            }
        }).start();

        if (SpUtils.getString(ZimChatApplication.getInstance(), "vip.show", "off").equals("off") && vipState == 0) {
            pagerAdapter.hideVipPages();
        }

        if (vipState > 0) {
            updateKefuBadge();
        }

        // 刷新体验课入口
        refreshTiyanEntry();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (UserUtils.secureScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        UserUtils.applySecure(this);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        initialPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);

        initialPagerAdapter.setActivity(this);
        viewPager.setAdapter(initialPagerAdapter);
        String userid = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        Log.e("state", "=================>> " + userid + " <=============");
        loadEndTime();
        vipState = SpUtils.getInt(getApplicationContext(), "vip", 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 101);
        }


        if (vipState > 0) {
            if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "isFirstStart", false)) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
            }
        } else {
            setupRecommendDialog();
            if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "isFirstStart", false)) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isFirstStart", true);
            }

            if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "isFirstStartDialog", false)) {
                SpUtils.putBoolean(ZimChatApplication.getInstance(), "isFirstStartDialog", true);
                dialogHandler.sendEmptyMessageDelayed(1,1500);
            }
        }



        chatSocket = ZimWebSocketHandler.getInstance("ws://chat.example/chatserver/robot/chat/"+ UserUtils.getUserId(ZimChatApplication.getInstance()));

        statusReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        powerManager = (PowerManager) ZimChatApplication.getInstance().getSystemService(POWER_SERVICE);
        intentFilter.addAction("updateUI");

        registerReceiver(statusReceiver, intentFilter); //启动广播

        EventBus.getDefault().register(this);

        ZimChatApplication.getInstance().addActivity(this);

        setupMainTabs();
        // 上传位置信息
        uploadLocation();


        if (SpUtils.getInt(getApplicationContext(), "postSystemNum", 0) == 1) {
            postSystemInfo();
        }

        tiyan.setOnClickListener(v -> {
            startActivity(new Intent(ZimHomeActivity.this, TiyanActivity1.class));

        });

        fetchKefuInfo();
    }

    public void postSystemInfo() {
        new Thread(() -> {
            String registTime = SpUtils.getString(ZimHomeActivity.this, "RegistTime", "");
            long days = UserUtils.daysBetween(registTime, UserUtils.today());
            if (days > 3) {
                UserUtils.uploadSystemInfo(ZimHomeActivity.this, AppConfigUtils.getChannel(), UserUtils.getUserId(ZimHomeActivity.this), "1", false);
                SpUtils.putInt(getApplicationContext(), "postSystemNum", 2);
            }
        }).start();
    }



    /**
     * 退出时候关闭页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutRtm();
        unbindService(serviceConnection);
        unregisterReceiver(statusReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 封杀back键
     *
     * @param keyCode 返回键
     * @param event   封杀事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent");
        Uri uri = intent.getData();

        if (uri == null || !uri.getScheme().equals("wechat")) {
            return;
        }
        if (!uri.getPath().contains("/conversation")) {
            return;
        }

        String type = uri.getQueryParameter("conversationType");
        String targetId = uri.getQueryParameter("targetId");
        String targetName = uri.getQueryParameter("title");
        String targetPhoto = uri.getQueryParameter("photo");

        Log.d(logTag, "conversationType : " + type + ", targetId: " + targetId + ", target name : " + targetName);

        String userid = SpUtils.getString(getApplicationContext(), "userid", "");

        Intent intent3 = new Intent(ZimHomeActivity.this, ZimMessageActivity.class);
        intent3.putExtra("chatMode",true);
        intent3.putExtra("targetName", targetName);
        intent3.putExtra("userId", userid);
        intent3.putExtra("friendId", targetId);
        intent3.putExtra("photoUrl", targetPhoto);
        viewPager.setCurrentItem(3, false);
        bottomNavigation.getMenu().findItem(R.id.item_tab4).setChecked(true);
        startActivity(intent3);
    }

    public void updateKefuBadge() {
        int kefuCount = SpUtils.getInt(this, "kefu_message", 0);
        if (kefuCount > 0) {
            kefuBadgeView.setVisibility(View.VISIBLE);
            kefuBadgeText.setText("" + kefuCount);
        } else {
            kefuBadgeView.setVisibility(View.INVISIBLE);
        }
        if (pagerAdapter != null) {
            pagerAdapter.updateKefuEntry();
            pagerAdapter.updateKefuCount();
        }
    }

    // 不保存 fragment 状态
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface PushCheckListener{
        void checkPushFor(String userId);
    }

    public PushCheckListener pushCheckListener = new PushCheckListener() {
        @Override public void checkPushFor(final String userId) {

            long minutesSinceStart = TimeUtils.elapsedSince(SpUtils.getString(
                    ZimChatApplication.getInstance(), "startTime", ""));
            if (minutesSinceStart >= 12 && powerManager.isScreenOn()) {

                if (CallState.inCall) {
                    return;
                }

                String url = "http://chat.example/chatserver//api/anchor/push/info";

                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("userid", userId)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(logTag, "http request error");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();

                        if (result == null) {
                            return;
                        }
                        if (result.length() <= 0) {
                            return;
                        }
                        if (!JsonUtils.isJson(result)) {
                            return;
                        }

                        int appState = ZimChatApplication.getInstance().getStartedActivityCount();

                        JSONObject resultJson = JSONObject.parseObject(result);
                        String data = resultJson.getString("data");

                        if (data == null) {
                            return;
                        }

                        ZimGirlBean pushBean = JSON.parseObject(data, ZimGirlBean.class);

                        runOnUiThread(() -> {
                            if (pushBean == null) {
                                return;
                            }

                        Intent intent2 = new Intent(ZimHomeActivity.this, ZimVoiceChatViewActivity.class);
                        intent2.putExtra("channelName", "" + pushBean.getUserid());
                        intent2.putExtra("isSelfCall", false);
                        intent2.putExtra("name", pushBean.getName());
                        intent2.putExtra("peerPhoto", pushBean.getPhotoUrl());
                        intent2.putExtra("friendid", "" + pushBean.getUserid());
                        intent2.putExtra("state", pushBean.getState());
                        intent2.putExtra("isFromServer", false);
                        CallState.currentPeerId = "" + pushBean.getUserid();
                        startActivity(intent2);

                        KeyguardManager km = (KeyguardManager) ZimHomeActivity.this.getSystemService(Context.KEYGUARD_SERVICE);
                        boolean keyguardLocked = km.inKeyguardRestrictedInputMode();

                        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

                            boolean isScreenOn = pm.isScreenOn();

                        if (!isScreenOn || (isScreenOn && keyguardLocked) || appState == 0) {
                            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                            PowerManager.SCREEN_DIM_WAKE_LOCK,
                                    logTag);
                            wakeLock.acquire(5000);
                            new Thread(() -> NotificationUtils.show(ZimHomeActivity.this, ""+pushBean.getUserid(),
                                    pushBean.getName(), "邀请您语音通话", intent2)).start();
                        }
                        });
                    }
                });
            }
        }
    };
}
