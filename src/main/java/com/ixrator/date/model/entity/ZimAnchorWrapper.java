/*
 * Plain data holder for one anchor profile: the user id, nickname, photo, and a serial entry made
 * of a name and a description. Strings read null and the id reads 0 until set.
 */
package com.ixrator.date.model.entity;

/**
 * An anchor's profile as the anchor detail page shows it: name, photo and the "serial" (wish) entry.
 */
public class ZimAnchorWrapper {
    private long userid;
    private String nickName;
    private String photo;
    private String serialName;
    private String serialDescr;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialDescr() {
        return serialDescr;
    }

    public void setSerialDescr(String serialDescr) {
        this.serialDescr = serialDescr;
    }
}
