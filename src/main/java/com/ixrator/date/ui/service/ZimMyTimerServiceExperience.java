/*
 * When bound, the service reads the stored user id and asks the anchor fetch endpoint,
 * asynchronously, for one anchor. If the reply is JSON with a non-empty nickname and photo, it
 * opens the video chat screen as an incoming call from that anchor, and wakes the screen and posts
 * a notification when the device is off or locked. ConfigState.simulating is set true once a reply
 * or handler message arrives, and set back to false only when the anchor data is incomplete. The
 * handler path, jumpToChat, does the same from JSON carried in a 333 message and also posts a
 * ClosePageEntity on EventBus.
 */
package com.ixrator.date.ui.service;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.config.CallState;
import com.ixrator.date.config.ConfigState;
import com.ixrator.date.ui.activity.ZimVideoChatViewActivity;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ClosePageEntity;
import com.ixrator.date.ui.entity.ZimAnchorUser;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.NotificationUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 加强版模拟通话
 */
public class ZimMyTimerServiceExperience extends Service {

    /**
     * A plain Binder with no methods of its own, so binding the service only serves to start the
     * anchor request in onBind.
     */
    private final IBinder binder = new Binder();
    /**
     * Set in onBind before any request or jump; both paths use it as the query parameter and as
     * the call's channel name.
     */
    private String userId;

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread creating the
     * service (the main thread); work posted to it from the OkHttp callback thread therefore runs
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 111 and 222 are accepted and ignored; only 333 does anything.
            switch (msg.what) {
                case 111:
                case 222:
                    break;
                case 333:
                    Log.i("加强版模拟通话", "接受到了");
                    // msg.obj must be a String with one DataBean's JSON; any other object type
                    // throws ClassCastException at this cast.
                    ZimAnchorUser.DataBean jumpAnchor = JSON.parseObject((String) msg.obj, ZimAnchorUser.DataBean.class);
                    jumpToChat(jumpAnchor);
                    break;
            }
        }
    };

    /**
     * Builds a fresh client without a proxy and enqueues the call, so the response arrives on an
     * OkHttp worker thread; a network failure does nothing and leaves all state unchanged.
     */
    private void requestAnchor() {
        OkHttpClient client = new OkHttpClient()
                .newBuilder().proxy(Proxy.NO_PROXY)
                .build();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder url = HttpUrl.parse("http://chat.example/chatserver//api/anchor/fetch/get").newBuilder();
        url.addQueryParameter("userid", userId);
        builder.url(url.build());
        Request request = builder.get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Set as soon as any response arrives, before the body is checked; only the
                // incomplete-data branch below resets it, so an empty or non-JSON body leaves it
                // true.
                ConfigState.simulating = true;
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                String body = response.body().string();
                Log.e("res", body);
                if (body != null && body.length() > 0) {
                    if (JsonUtils.isJson(body)) {
                        // Parsing and startActivity are moved to the main thread through the
                        // handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is a ZimAnchorUser wrapper whose getData() holds the
                                // anchor; a null data falls into the else branch.
                                ZimAnchorUser.DataBean data = JSON.parseObject(body, ZimAnchorUser.class).getData();
                                Log.i("加强版模拟通话", "进行跳转了 " + data);
                                if (data != null && !TextUtils.isEmpty(data.getNickName()) && !TextUtils.isEmpty(data.getPhoto())) {
                                    Intent intent = new Intent(ZimMyTimerServiceExperience.this, ZimVideoChatViewActivity.class);
                                    // The channel is named after this user's own id, not the
                                    // anchor's; the "" prefix turns the value into a String.
                                    intent.putExtra("channelName", "" + userId);
                                    intent.putExtra("isSelfCall", false);
                                    intent.putExtra("name", data.getNickName());
                                    intent.putExtra("peerPhoto", data.getPhoto());
                                    intent.putExtra("friendid", "" + data.getUserid());
                                    intent.putExtra("state", data.getState());
                                    intent.putExtra("isFromPush", true);
                                    // Published before the activity starts, so it already holds
                                    // the anchor's id when the call screen runs.
                                    CallState.currentPeerId = "" + data.getUserid(); //对方uid
                                    // NEW_TASK is required because a Service context has no task
                                    // to start an activity in.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                                    //亮屏状态时进行锁屏状态判断
                                    boolean isLocked = km.inKeyguardRestrictedInputMode();
                                    PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
                                    //获取屏幕状态
                                    boolean isScreenOn = pm.isScreenOn();
                                    // Equivalent to !isScreenOn || isLocked: screen off gives
                                    // true; screen on and unlocked gives false, so no wake lock
                                    // and no notification.
                                    if (!isScreenOn || (isScreenOn && isLocked)) {
                                        //屏幕点亮
                                        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                                        PowerManager.SCREEN_DIM_WAKE_LOCK, "ZimMyTimerService"
                                        );
                                        // The 5000 ms timeout releases the wake lock on its own,
                                        // so no release call is needed.
                                        wakeLock.acquire(5000);
                                        //通知
                                        NotificationUtils.showNotification(
                                                ZimChatApplication.getInstance(), String.valueOf(data.getUserid()),
                                                data.getNickName(),
                                                "邀请您视频通话", intent
                                        );
                                    }
                                } else {
                                    ConfigState.simulating = false;
                                    Log.i("加强版模拟通话", "为空了 ");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same flow as the request callback, but driven by handler message 333 and run directly on the
     * main thread.
     */
    private void jumpToChat(ZimAnchorUser.DataBean data) {
        ConfigState.simulating = true;
        Log.i("加强版模拟通话", "进行跳转了 " + data);
        if (data != null && !TextUtils.isEmpty(data.getNickName()) && !TextUtils.isEmpty(data.getPhoto())) {
            Intent intent = new Intent(ZimMyTimerServiceExperience.this, ZimVideoChatViewActivity.class);
            intent.putExtra("channelName", "" + userId);
            intent.putExtra("isSelfCall", false);
            intent.putExtra("name", data.getNickName());
            intent.putExtra("peerPhoto", data.getPhoto());
            intent.putExtra("friendid", "" + data.getUserid());
            intent.putExtra("state", data.getState());
            intent.putExtra("isFromPush", true);
            CallState.currentPeerId = "" + data.getUserid(); //对方uid
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            //亮屏状态时进行锁屏状态判断
            boolean isLocked = km.inKeyguardRestrictedInputMode();
            PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
            //获取屏幕状态
            boolean isScreenOn = pm.isScreenOn();
            if (!isScreenOn || (isScreenOn && isLocked)) {
                //屏幕点亮
                PowerManager.WakeLock wakeLock = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_DIM_WAKE_LOCK, "ZimMyTimerService"
                );
                wakeLock.acquire(5000);
                //通知
                NotificationUtils.showNotification(
                        ZimChatApplication.getInstance(), String.valueOf(data.getUserid()),
                        data.getNickName(),
                        "邀请您视频通话", intent
                );
            }
            //销毁会话界面
            EventBus.getDefault().post(new ClosePageEntity());
        } else {
            ConfigState.simulating = false;
            Log.i("加强版模拟通话", "为空了 ");
        }

    }

    /**
     * Each bind reloads the user id and starts a new anchor request; the bind intent's contents
     * are not used.
     */
    @Override
    public IBinder onBind(Intent intent) {
        userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        requestAnchor();
        return binder;
    }


}
