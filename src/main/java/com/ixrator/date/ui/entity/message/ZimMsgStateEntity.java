package com.ixrator.date.ui.entity.message;

/**
 * The state (e.g. "读", read) of the chat with userid.
 */
public class ZimMsgStateEntity {
    private String state;
    /**
     * Held as text here, while ZimMsgRuleRecord holds ids as Long; convert one side before
     * comparing.
     */
    private String userid;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
