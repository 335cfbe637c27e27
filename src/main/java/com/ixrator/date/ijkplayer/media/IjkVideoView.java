/*
 * Stand-in for the ijkplayer video view: video playback needs a media device that this machine lacks, so this is
 * a plain dark view that shows the name of the video it was given instead of playing it.
 */
package com.ixrator.date.ijkplayer.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class IjkVideoView extends TextView {

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows only the text after the last '/': "a/b/c.mp4" shows "c.mp4". A path with no '/' shows
     * in full, and null shows nothing.
     */
    public void setVideoPath(String path) {
        setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
    }
}
