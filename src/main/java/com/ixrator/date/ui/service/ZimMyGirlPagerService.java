/*
 * Asks the anchor list endpoint for page 2 at 10 per page for the app's channel. On a usable
 * answer it stores the girls as JSON under firstList in preferences, along with each one's online
 * state and the save time, then sets ZimBoyRegisterActivity.firstListReady. The service stops
 * itself once the call fails or its response is handled.
 */
package com.ixrator.date.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.config.AppConfigUtils;
import com.ixrator.date.ui.activity.ZimBoyRegisterActivity;
import com.ixrator.date.ui.entity.ZimGirlBean;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 启动时预先取一页推荐女生存为 firstList, 首页的推荐弹框和同城卡片用它
 */
public class ZimMyGirlPagerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadFirstList();
        return START_NOT_STICKY;
    }

    private void loadFirstList() {
        FormBody body = new FormBody.Builder()
                .add("page", "2")
                .add("pageSize", "10")
                .add("channel", AppConfigUtils.getChannel())
                .build();
        Request request = new Request.Builder().url("http://chat-server.example/chatserver//api/voice/anchor/list").post(body).build();
        // The call runs asynchronously, and both callbacks run on OkHttp's background thread
        // rather than the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                // The body must be valid JSON with a non-null data field; otherwise nothing is
                // saved.
                if (JsonUtils.isValidJson(res) && JSON.parseObject(res).getString("data") != null) {
                    List<ZimGirlBean> girls = JSON.parseArray(JSON.parseObject(res).getString("data"), ZimGirlBean.class);
                    // An empty list also saves nothing, so any earlier firstList stays.
                    if (girls != null && girls.size() > 0) {
                        for (ZimGirlBean girl : girls) {
                            girl.setPre(true);
                            // One key per user, formed as onLineState followed by the user id.
                            SpUtils.put(ZimMyGirlPagerService.this, "onLineState" + girl.getUserid(), girl.getOnlineState());
                        }
                        SpUtils.put(ZimMyGirlPagerService.this, "firstList", JSON.toJSONString(girls));
                        // The save time in epoch milliseconds, kept as a string.
                        SpUtils.put(ZimMyGirlPagerService.this, "topic_show_time", String.valueOf(new Date().getTime()));
                        ZimBoyRegisterActivity.firstListReady = true;
                    }
                }
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
