/*
 * Keeps one call participant's send and receive network quality as text; RemoteStatsData extends
 * it with remote media figures.
 */
package com.ixrator.date.utils.stats;

/**
 * 一个通话用户的网络质量统计
 */
public class StatsData {
    private String sendQuality;
    private String recvQuality;

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }
}
