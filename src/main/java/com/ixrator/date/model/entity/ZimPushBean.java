/*
 * Plain holder for one push entry: the anchor id, a name, a phone number and the content text.
 * CallState.pushSchedule maps a count of seconds to each entry.
 */
package com.ixrator.date.model.entity;

/**
 * One scheduled push of CallState.pushSchedule: a video call or a chat text from an anchor.
 */
public class ZimPushBean {
    /**
     * anchorId is a long that reads 0 until set; the three String fields read null until set.
     */
    private long anchorId;
    private String name;
    private String phone;
    private String content;

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
