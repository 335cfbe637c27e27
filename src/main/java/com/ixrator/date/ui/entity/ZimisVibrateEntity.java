package com.ixrator.date.ui.entity;

/**
 * EventBus event: a message from userid, and whether it vibrates.
 */
public class ZimisVibrateEntity {
    private String userid;
    /**
     * False unless set, so by default a message does not vibrate.
     */
    private boolean visbrate;

    public String getUserid() {
        return userid;
    }

    public boolean isVisbrate() {
        return visbrate;
    }
}
