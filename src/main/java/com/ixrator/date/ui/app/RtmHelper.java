/*
 * Wraps one RtmClient and relays its connection-state, message and token-expiry callbacks to a
 * single listener. The listener can be set before or after init, because the field is read at each
 * callback.
 */
package com.ixrator.date.ui.app;

import android.content.Context;
import android.util.Log;

import com.ixrator.date.R;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

/**
 * 声网 RTM 客户端, 把连接状态和点对点消息交给注册的监听
 */
public class RtmHelper {

    private final Context context;
    private RtmClient rtmClient;
    /**
     * Holds one listener at a time: registering another replaces it, and null stops relaying.
     */
    private RtmClientListener listener;

    public RtmHelper(Context context) {
        this.context = context;
    }

    public void init() {
        try {
            // The app id comes from a string resource. If creation throws, the error is logged and
            // rtmClient stays null.
            rtmClient = RtmClient.createInstance(context, context.getString(R.string.agora_app_id), new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    if (listener != null) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    if (listener != null) {
                        listener.onMessageReceived(message, peerId);
                    }
                }

                @Override
                public void onTokenExpired() {
                    if (listener != null) {
                        listener.onTokenExpired();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("RtmHelper", "RTM init failed", e);
        }
    }

    /**
     * Null until init succeeds.
     */
    public RtmClient getRtmClient() {
        return rtmClient;
    }

    public void registerListener(RtmClientListener listener) {
        this.listener = listener;
    }
}
