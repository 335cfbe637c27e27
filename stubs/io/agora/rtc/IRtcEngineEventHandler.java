// Stand-in for the Agora RTC 3.x event handler (io.agora.rtc.IRtcEngineEventHandler) and its stats types,
// which no registry serves in this API. Written from the app's callers: the callbacks they override and
// the stats fields they read.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Empty here, while the SDK's RtcStats, LocalVideoStats and LastmileProbeResult carry many
     * fields.
     */
    public static class RtcStats {
    }

    public static class LocalVideoStats {
    }

    public static class LastmileProbeResult {
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int rendererOutputFrameRate;
        public int delay;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
        public int networkTransportDelay;
        public int jitterBufferDelay;
        public int audioLossRate;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }
}
