/*
 * Reuses the video call screen with its own call kind, per-minute price and photo cover.
 */
package com.ixrator.date.ui.activity;

import android.view.View;

/**
 * 语音通话: 视频通话界面只开声音, 接通后仍显示对方照片, 按语音价格记录
 */
public class ZimVoiceChatViewActivity extends ZimVideoChatViewActivity {

    {
        // Runs after the superclass constructor, so these values replace the video screen's
        // values.
        callKind = "语音";
        coinPerMinute = 300;
    }

    @Override
    void setupVideo() {
        initRtcEngine();
    }

    @Override
    void onCallConnected() {
        super.onCallConnected();
        videoCover.setVisibility(View.VISIBLE);
        showCamera.setVisibility(View.GONE);
    }
}
