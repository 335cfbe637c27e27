// Stand-in for Agora RTM 1.x's io.agora.rtm.RtmMessage, which no registry serves in this API.
// Written from the app's callers: a text message.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
