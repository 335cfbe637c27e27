/*
 * Plain holder for one stored chat line: the account it belongs to, the message text, the send
 * time as text, whether the current user sent it, and an int background value.
 */
package com.ixrator.date.model.entity;

/**
 * One chat line kept in the preference list account + "messageList" (JSON).
 */
public class ZimMessageBean {
    private String account;
    private String message;
    private String sendTime;
    private boolean beSelf;
    private int background;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * The getter uses the boolean bean form isBeSelf, so the bean property is named beSelf.
     */
    public boolean isBeSelf() {
        return beSelf;
    }

    public void setBeSelf(boolean beSelf) {
        this.beSelf = beSelf;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }
}
