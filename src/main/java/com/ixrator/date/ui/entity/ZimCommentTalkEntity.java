/*
 * Plain data holder for one comment: author name and photo, message text, date string, floor
 * number and own-comment flag, each with a getter and setter that do no checks.
 */
package com.ixrator.date.ui.entity;

/**
 * A comment under a post. self marks the viewer's own comments; talkCount is its floor number.
 */
public class ZimCommentTalkEntity {
    private String talkName;
    private String talkPhoto;
    private String msg;
    private String date;
    /**
     * An int, so a comment without a floor number reads as 0.
     */
    private int talkCount;
    /**
     * A primitive boolean, so a comment without the flag reads as false, meaning it is not the
     * viewer's own.
     */
    private boolean self;

    public String getTalkName() {
        return talkName;
    }

    public void setTalkName(String talkName) {
        this.talkName = talkName;
    }

    public String getTalkPhoto() {
        return talkPhoto;
    }

    public void setTalkPhoto(String talkPhoto) {
        this.talkPhoto = talkPhoto;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
