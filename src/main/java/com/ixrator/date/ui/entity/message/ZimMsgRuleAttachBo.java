package com.ixrator.date.ui.entity.message;

/**
 * A timed state change of a robot message: after time seconds the state becomes action (e.g. "读", read).
 */
public class ZimMsgRuleAttachBo {
    /**
     * Seconds as text, so parse it before scheduling: "5" waits 5 s, which is 5000 ms.
     */
    private String time;
    private String action;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
