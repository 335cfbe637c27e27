/*
 * Adds a count-down text view, and a single call-log entry at hang-up, to the call screen it
 * extends.
 */
package com.ixrator.date.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.ixrator.date.R;

/**
 * 视频通话: 体验版通话界面加上倒计时文字; 接通过的通话结束时按时长记一次通话记录
 */
public class ZimVideoChatViewActivity extends ZimVideoChatViewActivityTiyan {

    @BindView(R.id.text_count_down)
    TextView mTextCountDown;

    /**
     * Stops a second endCall from logging the same call twice.
     */
    private boolean recorded = false;

    @Override
    int layoutId() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    void endCall() {
        // 计时已开始说明已接通
        if (callTimer != null && !recorded) {
            recorded = true;
            recordCallLog(false);
        }
        super.endCall();
    }
}
