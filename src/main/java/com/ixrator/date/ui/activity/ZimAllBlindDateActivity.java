/*
 * Lists blind-date appointments. onCreate binds the views, wires the back arrow and attaches an
 * adapter over the shared dates list. It then posts the saved user id and the "name" extra to the
 * appointment list endpoint. The OkHttp callback parses the response's "data" array and passes the
 * entries to the UI thread, which appends them to dates and refreshes the adapter.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimChatPeopleFragmentAdapter;
import com.ixrator.date.ui.entity.ZimChatPeopleEntity;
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
 * The blind dates (appointments) that the profile's appointment row opens, with the anchor's name as the extra
 * "name"; the list asks the server for them by that name.
 */
public class ZimAllBlindDateActivity extends AppCompatActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.allBinDingRv)
    RecyclerView rv;

    /**
     * The adapter holds this same list, so rows change only by mutating it and then notifying;
     * this class writes to it only on the UI thread.
     */
    private final List<ZimChatPeopleEntity> dates = new ArrayList<>();
    private ZimChatPeopleFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_blind_date);
        // Must follow setContentView, because ButterKnife finds the bound views in the inflated
        // layout; ivLeft and rv are null before this call.
        ButterKnife.bind(this);
        ivLeft.setOnClickListener(v -> finish());
        adapter = new ZimChatPeopleFragmentAdapter(dates);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // A missing extra arrives as null, which loadDates sends as an empty name.
        loadDates(getIntent().getStringExtra("name"));
    }

    private void loadDates(String name) {
        FormBody body = new FormBody.Builder()
                .add("userid", SpUtils.getString(this, "userid", ""))
                .add("name", name == null ? "" : name)
                .build();
        Request request = new Request.Builder()
                .url("http://chatserver.example/chatserver//api/appointment/list")
                .post(body).build();
        // A new client is built for each call, and enqueue runs the request on OkHttp's threads,
        // so both callbacks run off the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ZimAllBlindDateActivity", "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                // A body that is not JSON is dropped without notice, and the list stays as it was.
                if (!JsonUtils.isJson(res)) {
                    return;
                }
                // If "data" is absent, getString gives null and parseArray yields null, so the
                // check below adds nothing.
                List<ZimChatPeopleEntity> list = JSON.parseArray(JSON.parseObject(res).getString("data"), ZimChatPeopleEntity.class);
                if (list != null) {
                    // The switch to the UI thread is needed because RecyclerView and its adapter
                    // must not be touched from the callback thread.
                    runOnUiThread(() -> {
                        dates.addAll(list);
                        adapter.notifyDataSetChanged();
                    });
                }
            }
        });
    }
}
