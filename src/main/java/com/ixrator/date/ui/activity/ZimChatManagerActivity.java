/*
 * Shows the people from the lookme list. onCreate sets the title on the shared layout, attaches an
 * adapter over list and calls loadList, which posts the user id. The callback requires JSON, code
 * 0 and a data field before it parses the people. Then, on the UI thread, it replaces list,
 * refreshes the adapter and writes the count to SP "look".
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimChatManagerAdapter;
import com.ixrator.date.ui.entity.ZimChatPeopleEntity;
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
 * Opened from the Me page's ll_lookme / yuehui_view entry, whose badge counts /api/lookme/list against SP "look":
 * lists those entries and stores their number as seen.
 */
public class ZimChatManagerActivity extends AppCompatActivity {

    /**
     * The full class name, including the package, serves as the log tag.
     */
    private static final String TAG = ZimChatManagerActivity.class.getName();

    /**
     * This is the adapter's own list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<ZimChatPeopleEntity> list = new ArrayList<>();
    private ZimChatManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ((TextView) findViewById(R.id.title)).setText(R.string.chat_manager_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        adapter = new ZimChatManagerAdapter(list);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        FormBody body = new FormBody.Builder().add("userid", UserUtils.getUserId(this)).build();
        Request request = new Request.Builder()
                .url("http://server.example/chatserver//api/lookme/list")
                .post(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "http request error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!JsonUtils.isJson(result)) {
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                String data = json.getString("data");
                // A nonzero code or a missing data field leaves both the rows and the stored count
                // untouched.
                if (json.getIntValue("code") != 0 || data == null) {
                    return;
                }
                // An empty array gives an empty list, which still clears the rows and stores 0.
                List<ZimChatPeopleEntity> people = JSON.parseArray(data, ZimChatPeopleEntity.class);
                runOnUiThread(() -> {
                    // Clearing before addAll makes a reload replace the rows instead of appending.
                    // The count is stored only after a good parse: for example, 5 people store
                    // look=5.
                    list.clear();
                    list.addAll(people);
                    adapter.notifyDataSetChanged();
                    SpUtils.putInt(ZimChatManagerActivity.this, "look", people.size());
                });
            }
        });
    }
}
