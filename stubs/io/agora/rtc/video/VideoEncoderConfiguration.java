// Stand-in for Agora RTC 3.x's io.agora.rtc.video.VideoEncoderConfiguration, which no registry serves
// in this API. Written from the app's callers; the stand-in engine encodes nothing, so it holds nothing.
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720);
    public static final int STANDARD_BITRATE = 0;

    /**
     * Holds only the rate the app uses; the SDK lists more.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_24
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    public static class VideoDimensions {
        public VideoDimensions(int width, int height) {
        }
    }

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
    }
}
