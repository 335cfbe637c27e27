package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.model.entity.ZimEventBean;
import com.ixrator.date.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class OnlineStateCallback implements Callback {
    final ZimSameCityFragment fragment;

    final Boolean isVideo;

    final long userId;

    final ZimEventBean bean;

    final String name;

    final String friendId;

    final String peerPhoto;

    final String zid;

    OnlineStateCallback(ZimSameCityFragment fragment, Boolean isVideo, long userId, ZimEventBean bean, String name, String friendId, String peerPhoto, String zid) {
        this.fragment = fragment;
        this.isVideo = isVideo;
        this.userId = userId;
        this.bean = bean;
        this.name = name;
        this.friendId = friendId;
        this.peerPhoto = peerPhoto;
        this.zid = zid;
    }

    public void onFailure(Call call, IOException e) {
        Log.e("消息界面主播在线状态接口===", "http request error");
    }

    public void onResponse(Call call, Response response) throws IOException {
        String res = response.body().string();
        Activity activity = this.fragment.getActivity();
        if (activity == null)
            return;
        Log.e("消息界面主播在线状态接口===", "res : " + res);
        if (res != null && res.length() > 0 && JsonUtils.isValid(res)) {
            JSONObject jsonObject = JSON.parseObject(res);
            int code = jsonObject.getInteger("code");
            String rtmState = jsonObject.getString("rtmState");
            String onlineState = jsonObject.getString("onlineState");
            if (code == 0)
                activity.runOnUiThread(new StartCallRunnable(this, onlineState, rtmState));
        }
    }
}
