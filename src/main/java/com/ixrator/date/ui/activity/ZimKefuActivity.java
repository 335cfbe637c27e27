/*
 * Runs the customer-service chat on the device. onCreate zeroes the unread count and loads the
 * saved talk from "kefu_list", starting an empty one with the hiInfo greeting. It shows the talk
 * with the user's photo. Each send appends a user message, saves the whole list and scrolls to the
 * new message; this class sends nothing to a server.
 */
package com.ixrator.date.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixrator.date.R;
import com.ixrator.date.ui.adapter.ZimKefuAdapter;
import com.ixrator.date.ui.entity.ZimKefuMsg;
import com.ixrator.date.utils.SpUtils;

import java.util.List;

/**
 * The customer-service chat for VIP users: it opens with the service's greeting (hiInfo, which ZimHomeActivity
 * fetches from /api/kefu/hi/info), then the user's messages; the talk is kept in SpUtils "kefu_list". Opening it
 * reads the service messages that the Me page's badge counts.
 */
public class ZimKefuActivity extends AppCompatActivity {

    /**
     * While this is null, an empty conversation starts with no greeting.
     */
    public static String hiInfo;

    private List<ZimKefuMsg.DataBean> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        ((TextView) findViewById(R.id.title)).setText(R.string.kefu_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        SpUtils.putInt(this, "kefu_message", 0);

        messages = JSON.parseArray(SpUtils.getString(this, "kefu_list", "[]"), ZimKefuMsg.DataBean.class);
        // The greeting is added only in memory; it is saved with the first user message.
        if (messages.isEmpty() && hiInfo != null) {
            messages.add(message("kefu", hiInfo));
        }
        ZimKefuAdapter adapter = new ZimKefuAdapter(messages, SpUtils.getString(this, "photoUrl", ""));
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText input = findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            messages.add(message("user", text));
            // The whole list, greeting included, is saved again on each send.
            SpUtils.putString(this, "kefu_list", JSON.toJSONString(messages));
            input.setText("");
            adapter.notifyDataSetChanged();
            // Scrolls to the last index, which is the message just added.
            recyclerView.scrollToPosition(messages.size() - 1);
        });
    }

    /**
     * sendFrom marks who spoke: "kefu" for the service and "user" for the user.
     */
    private static ZimKefuMsg.DataBean message(String sendFrom, String content) {
        ZimKefuMsg.DataBean message = new ZimKefuMsg.DataBean();
        message.setSendFrom(sendFrom);
        message.setContent(content);
        return message;
    }
}
