/*
 * Task screen that sets up its window, saves false under "isFirstReleaseDialog" every time it is
 * created, and sends its back button to the home screen before finishing.
 */
package com.ixrator.date.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;
import com.ixrator.date.ui.app.ZimChatApplication;
import com.ixrator.date.utils.SpUtils;
import com.ixrator.date.utils.UserUtils;

public class ZimTaskActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window while secureMode is
        // on.
        if (UserUtils.secureMode) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        UserUtils.applySecure(this);
        setContentView(R.layout.activity_task);
        // setStatusBarColor needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.select_page_top));
        }
        ButterKnife.bind(this);
        SpUtils.putBoolean(ZimChatApplication.getInstance(), "isFirstReleaseDialog", false);
        // The back button explicitly opens ZimHomeActivity rather than only returning to the
        // previous screen.
        back.setOnClickListener(view -> {
            startActivity(new Intent(this, ZimHomeActivity.class));
            finish();
        });
    }
}
