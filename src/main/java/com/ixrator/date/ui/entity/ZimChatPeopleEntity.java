/*
 * Plain data holder for one appointment post: who posted it (id, name, photo), the kind of date as
 * a number plus its display name, the text, time, place, posting time and money field. Every field
 * has a getter and a setter that store and return the value as given, with no checks.
 */
package com.ixrator.date.ui.entity;

/**
 * An appointment (date) post of the appointment lists. type 0..9 picks the kind of date.
 */
public class ZimChatPeopleEntity {
    /**
     * A primitive long, so a missing poster id reads as 0.
     */
    private long userid;
    private String name;
    private String photo;
    /**
     * An int, so an absent type reads as 0. typeName is a separate field, and nothing here keeps
     * the two in step.
     */
    private int type;
    private String typeName;
    private String content;
    private String time;
    private String address;
    private String createTime;
    /**
     * Kept as a String rather than a number, so any parsing or formatting is left to the code that
     * reads it.
     */
    private String forMoney;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getForMoney() {
        return forMoney;
    }

    public void setForMoney(String forMoney) {
        this.forMoney = forMoney;
    }
}
