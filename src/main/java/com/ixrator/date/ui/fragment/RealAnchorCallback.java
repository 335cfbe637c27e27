package com.ixrator.date.ui.fragment;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.ui.entity.ZimRealAnchorIdEntity;
import com.ixrator.date.utils.JsonUtils;
import com.ixrator.date.utils.SpUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RealAnchorCallback implements Callback {
    final ZimSameCityFragment fragment;

    final String virtualId;

    final String photoUrl;

    final String displayName;

    final String name;

    RealAnchorCallback(ZimSameCityFragment fragment, String virtualId, String photoUrl, String displayName, String name) {
        this.fragment = fragment;
        this.virtualId = virtualId;
        this.photoUrl = photoUrl;
        this.displayName = displayName;
        this.name = name;
    }

    public void onFailure(Call call, IOException e) {
    }

    public void onResponse(Call call, Response response) throws IOException {
        String res = response.body().string();
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (res != null && res.length() > 0 && JsonUtils.isValid(res)) {
            JSONObject jsonObject = JSON.parseObject(res);
            String data = jsonObject.getString("data");
            Gson gson = new Gson();
            fragment.anchorData = gson.fromJson(data, ZimRealAnchorIdEntity.DataBean.class);
            Log.i("2021年5月10日", "onResponse: " + fragment.anchorData);
            if (fragment.anchorData != null) {
                SpUtils.putString(ZimChatApplication.getInstance(), virtualId + "MessageSpecialIds", String.valueOf(fragment.anchorData.getAnchorid()));
                SpUtils.putString(ZimChatApplication.getInstance(), fragment.anchorData.getAnchorid() + "MessageSpecialIdsUrl", photoUrl);
                SpUtils.putString(ZimChatApplication.getInstance(), fragment.anchorData.getAnchorid() + "MessageSpecialIdsName", displayName);
                fragment.virtualAnchorId = String.valueOf(fragment.anchorData.getAnchorid());
                activity.runOnUiThread(new RealAnchorResultRunnable(this));

            } else {
                activity.runOnUiThread(new RealAnchorFallbackRunnable(this));
            }
        }
    }
}
