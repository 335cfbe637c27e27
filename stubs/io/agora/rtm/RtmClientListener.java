// Stand-in for Agora RTM 1.x's io.agora.rtm.RtmClientListener, which no registry serves in this API.
// Written from the app's callers: exactly the three callbacks that the app's listener implements.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onTokenExpired();
}
