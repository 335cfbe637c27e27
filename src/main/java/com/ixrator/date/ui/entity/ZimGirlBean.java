/*
 * Plain data holder for one anchor in a list. It has eight server fields (id, name, photo URL,
 * type, online state, distance, signature, state) and four boolean flags. Every value is stored as
 * set, through getters and setters that do no checks.
 */
package com.ixrator.date.ui.entity;

/**
 * An anchor of the home lists (/api/voice/anchor/list, /api/anchor/video/list, ...). The lists are kept
 * as JSON in the preferences, so the local flags (randomShowKm, click, pre, show) go with them.
 */
public class ZimGirlBean {
    /**
     * A primitive long, so an anchor without an id reads as 0.
     */
    private long userid;
    private String name;
    private String photoUrl;
    /**
     * anchorType, onlineState and state are free Strings; no set of allowed values is enforced
     * here.
     */
    private String anchorType;
    private String onlineState;
    /**
     * Distance is kept as text, so no unit or number conversion happens in this class.
     */
    private String distance;
    private String sign;
    private String state;
    /**
     * Each of the four flags is a primitive boolean. It starts false on a new object and changes
     * only through its setter.
     */
    private boolean randomShowKm;
    private boolean click;
    private boolean pre;
    private boolean show;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(String anchorType) {
        this.anchorType = anchorType;
    }

    public String getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(String onlineState) {
        this.onlineState = onlineState;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isRandomShowKm() {
        return randomShowKm;
    }

    public void setRandomShowKm(boolean randomShowKm) {
        this.randomShowKm = randomShowKm;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isPre() {
        return pre;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
