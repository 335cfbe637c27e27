/*
 * Loads one anchor's dynamics once, in onCreate, and shows them in a list. The request runs on
 * OkHttp's thread, where the reply's data array is also parsed. The rows are then appended, on the
 * UI thread, to the list that the adapter shares.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.model.entity.ZimDynamicBean;
import com.ixrator.date.ui.adapter.ZimDynamicAdapter;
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

/**
 * An anchor's dynamics (extra "anchorId"), as the profile opens them: the server's list in ZimDynamicAdapter's
 * rows, where each can be liked, commented, greeted from or played.
 */
public class ZimMyDynamicActivity extends AppCompatActivity {

    /**
     * The same list object is handed to the adapter, so rows added here show after
     * notifyDataSetChanged without building a new adapter.
     */
    private final List<ZimDynamicBean> dynamics = new ArrayList<>();
    private ZimDynamicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        adapter = new ZimDynamicAdapter(this, dynamics, false, this);
        RecyclerView rv = findViewById(R.id.dynamic_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        loadDynamics(getIntent().getStringExtra("anchorId"));
    }

    private void loadDynamics(String anchorId) {
        // The stored user id is sent as an empty string when none is saved.
        FormBody body = new FormBody.Builder()
                .add("userid", SpUtils.getString(this, "userid", ""))
                .add("anchorid", anchorId)
                .build();
        Request request = new Request.Builder()
                .url("http://chatserver.example/chatserver//api/dynamic/list")
                .post(body).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimMyDynamicActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                // Replies that are not JSON are dropped silently, and the list stays as it was.
                if (!JsonUtils.isJson(res)) {
                    return;
                }
                // Only the data field is read; the null check covers replies whose data yields no
                // list.
                List<ZimDynamicBean> list = JSON.parseArray(JSON.parseObject(res).getString("data"), ZimDynamicBean.class);
                if (list != null) {
                    // The list and the adapter are touched only on the UI thread; addAll appends,
                    // so a second load would add the same rows again.
                    runOnUiThread(() -> {
                        dynamics.addAll(list);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        });
    }
}
