/*
 * Hosts a VideoListLayout in a full-screen activity. onCreate drops the title bar, marks the
 * window secure if required, inflates and binds the layout, and then hands it the activity and an
 * action listener before asking it to load data. A close from the layout finishes the activity. A
 * back key released in landscape rotates to portrait instead of leaving.
 */
package com.ixrator.date.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrator.date.R;
import com.ixrator.date.ijkplayer.adatper.VideoListLayout;
import com.ixrator.date.utils.UserUtils;

/**
 * 视频列表
 */
public class ZimVideoListActivity extends AppCompatActivity {
    @BindView(R.id.video_list_layout)
    VideoListLayout zimVideoListLayout;

    private void initLayout() {
        // The layout receives the activity before loadData runs. onAction has an empty body, so
        // that callback currently has no effect here.
        zimVideoListLayout.setActivity(this);
        zimVideoListLayout.setOnActionListener(new VideoListLayout.OnActionListener() {
            @Override
            public void onAction() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        zimVideoListLayout.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
        // displays, and it is applied only while UserUtils.secureScreen is true.
        if(UserUtils.secureScreen){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        initLayout();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so in landscape the first back release only rotates the
        // screen. A later release in portrait reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
