/*
 * Sends the user back to device login: login_device restarts ZimStartActivity as the root of a new
 * task and closes this page.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;

/**
 * 登录选择: 设备登录未通过或注销后来到这里, 一键登录重新走启动页的设备号登录
 */
public class ZimLoginSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        findViewById(R.id.login_device).setOnClickListener(v -> {
            Intent intent = new Intent(this, ZimStartActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // back cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
