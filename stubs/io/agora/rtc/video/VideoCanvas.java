// Stand-in for Agora RTC 3.x's io.agora.rtc.video.VideoCanvas, which no registry serves in this API.
// Written from the app's callers; the stand-in engine renders nothing, so the canvas holds nothing.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
