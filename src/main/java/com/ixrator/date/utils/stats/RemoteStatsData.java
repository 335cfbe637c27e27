/*
 * Holds one remote user's latest video size, frame rate and delay, plus audio network delay,
 * jitter delay, loss and quality text. These come on top of the send and receive quality it
 * inherits from StatsData; each value is set one field at a time through its setter.
 */
package com.ixrator.date.utils.stats;

/**
 * 远端用户的音视频统计
 */
public class RemoteStatsData extends StatsData {
    private int width;
    private int height;
    private int framerate;
    private int videoDelay;
    private int audioNetDelay;
    private int audioJitterDelay;
    private int audioLoss;
    private String audioQuality;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioJitterDelay(int audioJitterDelay) {
        this.audioJitterDelay = audioJitterDelay;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
