/*
 * Offers a fresh registration: the register_new button blanks the saved user id and restarts
 * ZimStartActivity as the root of a new task.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;

/**
 * 保存的账号登录被拒绝时来到这里: 注册新账号即清掉保存的用户, 由启动页按设备号重新登录
 */
public class ZimBoyRegisterActivity extends AppCompatActivity {

    // 首页推荐列表已取到
    public static boolean firstListReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boy_register);
        findViewById(R.id.register_new).setOnClickListener(v -> {
            // The id is blanked before the restart, so the start page finds no saved user when it
            // opens.
            SpUtils.putString(ZimChatApplication.getInstance(), "userid", "");
            Intent intent = new Intent(this, ZimStartActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
            // back cannot return here or to earlier pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
