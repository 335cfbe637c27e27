package com.ixrator.date.ui.entity;

/**
 * The answer of /api/fee/sign; msg is "已经签到" when the user signed in today already.
 */
public class ZimSignInEntity {
    /**
     * Null when the answer has no msg; compare with "已经签到".equals(msg).
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
