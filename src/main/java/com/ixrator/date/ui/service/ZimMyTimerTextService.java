/*
 * Once bound, a one-second Timer sends ticks to a main-thread handler that counts them. At
 * randomly chosen tick numbers it fetches an anchor from the chat endpoint and sends that anchor
 * an Agora RTM peer message tagged with the current user's id. Trigger ticks are drawn in three
 * windows starting near 60, 360 and 720 seconds. At tick 900, which is fifteen minutes, the timer
 * stops itself, and onDestroy stops it earlier if it is still running. userId and rtmClient are
 * set in onBind before the first tick can fire.
 */
package com.ixrator.date.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.model.send.ZimSendMessageBean;
import com.ixrator.date.ui.app.RtmHelper;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimMyTimerTextEntity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多次模拟聊天的计时器
 */
public class ZimMyTimerTextService extends Service {

    private final IBinder binder = new Binder();
    private String userId;
    /**
     * Both are taken from the application in onBind; rtmClient is later used from the OkHttp
     * callback thread.
     */
    private RtmHelper rtmHelper;
    private RtmClient rtmClient;
    /**
     * Non-null from onBind until stopTimer clears it; onDestroy checks for null so stopTimer never
     * runs on a cleared timer.
     */
    private Timer timer;
    /**
     * Incremented only in the handler on the main thread, so it needs no synchronization.
     */
    private int tickCount = 0;
    /**
     * Random draws may repeat, but each tick checks contains() once, so [75, 75, 400] sends at
     * tick 75 only once.
     */
    private List<Integer> triggerTimes = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 计时器每次滴答都触发该方法
            tickCount++;

            // 检查是否到了需要触发的时间
            if (triggerTimes.contains(tickCount)) {
                // 到了触发时间，执行发送消息的操作
                sendSimulatedMessage();
            }

            // 如果计时器已经到达指定的最大滴答次数，停止计时器
            if (tickCount == 15 * 60) {
                // 停止计时器
                stopTimer();

            }

        }
    };

    /**
     * cancel() stops further TimerTask runs, and removeMessages(1) drops ticks already queued so
     * tickCount stops advancing; the timer must be non-null on entry.
     */
    private void stopTimer() {
        timer.cancel();
        timer = null;
        Log.i("加强版文字模拟", "进入终止条件");
        tickHandler.removeMessages(1);
    }

    /**
     * Each trigger builds its own client and request; network failure is ignored and no message is
     * sent.
     */
    private void sendSimulatedMessage() {
        OkHttpClient client = new OkHttpClient()
                .newBuilder().proxy(Proxy.NO_PROXY)
                .build();
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder url = HttpUrl.parse("http://chat.example/chatserver/api/anchor/fetch/chat").newBuilder();
        url.addQueryParameter("userid", userId);
        builder.url(url.build());
        Request request = builder.get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.i("加强版文字模拟", "抓取到的为" + body);
                if (body != null && body.length() > 0) {
                    if (JsonUtils.isJson(body)) {
                        ZimMyTimerTextEntity anchors = JSON.parseObject(body, ZimMyTimerTextEntity.class);
                        // Only the first listed anchor is used; a null or empty list sends
                        // nothing.
                        if (anchors.getData() != null && anchors.getData().size() > 0) {
                            ZimMyTimerTextEntity.DataBean data = anchors.getData().get(0);
                            RtmMessage rtmMessage = rtmClient.createMessage();
                            ZimSendMessageBean bean = new ZimSendMessageBean();
                            bean.setContent("模拟通话啊");
                            bean.setSenderid(userId);
                            bean.setSenderPhoto(data.getPhoto());
                            bean.setType("模拟通话");
                            bean.setSenderName(data.getNickName());
                            rtmMessage.setText(JSON.toJSONString(bean));
                            // The peer is the anchor's user id; success or failure is only logged.
                            rtmClient.sendMessageToPeer(String.valueOf(data.getUserid()), rtmMessage, new ResultCallback<Void>() {
                                @Override
                                public void onSuccess(Void responseInfo) {
                                    Log.i("加强版文字模拟", "onSuccess: 发送成功");
                                }

                                @Override
                                public void onFailure(ErrorInfo errorInfo) {
                                    Log.i("加强版文字模拟", "onFailure: " + errorInfo.toString());
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        userId = SpUtils.getString(ZimChatApplication.getInstance(), "userid", "");
        // A new named Timer thread is created for each bind.
        timer = new Timer("加强版文字模拟");
        rtmHelper = ZimChatApplication.getInstance().getRtmHelper();
        rtmClient = rtmHelper.getRtmClient();
        // Each value is how many trigger ticks to draw in one of the three windows.
        int num1 = AppConfigUtils.randomInRange(1, 4);
        int num2 = AppConfigUtils.randomInRange(1, 4);
        int num3 = AppConfigUtils.randomInRange(1, 4);
        Log.i("加强版文字模拟", "num1为 " + num1);
        Log.i("加强版文字模拟", "num2为 " + num2);
        Log.i("加强版文字模拟", "num3为 " + num3);
        for (int i = 0; i < num1; i++) {
            triggerTimes.add(AppConfigUtils.randomInRange(60, 181));
        }
        for (int i = 0; i < num2; i++) {
            triggerTimes.add(AppConfigUtils.randomInRange(360, 541));
        }
        for (int i = 0; i < num3; i++) {
            triggerTimes.add(AppConfigUtils.randomInRange(720, 901));
        }
        // Ascending order only makes the log below readable; contains() does not depend on order.
        Collections.sort(triggerTimes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });
        for (int i = 0; i < triggerTimes.size(); i++) {
            Log.i("加强版文字模拟", "数据填充完毕在" + String.valueOf(triggerTimes.get(i)) + "秒触发");
        }
        // 定义一个计时器任务，每秒触发一次
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; message 1 moves the tick to the main thread, where
                // tickCount and triggerTimes are used.
                tickHandler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after 1000 ms, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the timer already stopped itself at tick 900.
        if (timer != null) {
            stopTimer();
        }
    }


}
