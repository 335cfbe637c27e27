// Stand-in for the Agora RTM 1.x client (io.agora.rtm.RtmClient), which no registry serves in this API.
// Written from the app's callers; no network: login and logout answer their callback, and a message sent
// to a peer reaches no real peer; its callback is answered (a failure while not logged in).
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    private String userId;

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        this.userId = userId;
        if (callback != null) {
            // Answered synchronously here; the SDK answers later, from its own thread.
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        userId = null;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (userId == null) {
            callback.onFailure(new ErrorInfo(1, "not logged in"));
        } else {
            callback.onSuccess(null);
        }
    }
}
