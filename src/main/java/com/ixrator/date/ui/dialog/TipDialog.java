/*
 * Plays a video from a URL in a themed dialog as soon as the dialog is built, and closes from its
 * ok button.
 */
package com.ixrator.date.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.VideoView;

import com.ixrator.date.R;

/**
 * 播放动态视频的弹框
 */
public class TipDialog extends Dialog {

    public TipDialog(Activity activity, String videoUrl) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_tip);
        VideoView video = findViewById(R.id.tip_video);
        video.setVideoURI(Uri.parse(videoUrl));
        video.start();
        findViewById(R.id.ok).setOnClickListener(v -> dismiss());
        // Playback is stopped whatever closes the dialog, so the video does not keep playing after
        // the dialog is gone.
        setOnDismissListener(d -> video.stopPlayback());
    }
}
