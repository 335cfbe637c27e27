/*
 * Declares the callbacks a screen implements to receive Agora RTC engine events: joining and
 * leaving the channel, remote users joining, going offline and showing their first decoded video
 * frame, last-mile probes, per-user network quality, and periodic local, remote and call
 * statistics.
 */
package com.ixrator.date.utils.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网 RTC 事件, 由 ZimChatApplication 转发给注册的页面
 */
public interface EngineEventHandler {
    void onLastmileQuality(int quality);

    void onUserOffline(int uid, int reason);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);
}
