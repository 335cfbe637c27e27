package com.ixrator.date.model.entity;

import java.io.Serializable;

/**
 * A call or reply event on the EventBus, and the "ZimEventBean" Intent extra of the call screens.
 * The same fields as model.send.ZimSendMessageBean, which is what goes out over RTM, plus the peer (friendid) it goes to.
 */
public class ZimEventBean implements Serializable {
    /**
     * Ids are Strings here as well, matching ZimSendMessageBean. Keep the two field sets the same
     * when adding or renaming fields.
     */
    private String senderid;
    private String senderName;
    private String senderPhoto;
    private String content;
    private String type;
    private String friendid;

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }
}
