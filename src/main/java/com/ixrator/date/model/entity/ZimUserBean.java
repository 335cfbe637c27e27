/*
 * Plain holder for the signed-in user's profile. It holds the id, nickname, photo, phone, coin
 * balance, vip value, and the counts of concerns, fans and likes received. It also holds height,
 * address, label, emotion state and creation time. Ints read 0 and Strings read null until set, so
 * an unset count cannot be told apart from a real 0.
 */
package com.ixrator.date.model.entity;

/**
 * The signed-in user (/api/user/info, /api/user/login).
 */
public class ZimUserBean {
    private long userid;
    private String nickName;
    private String photo;
    private String phone;
    /**
     * The coin balance is an int, so it ranges up to Integer.MAX_VALUE.
     */
    private int coin;
    private int vip;
    private int concerns;
    private int fans;
    private int beliked;
    /**
     * Height is a bare int; this class attaches no unit to it.
     */
    private int height;
    private String address;
    private String label;
    private String emotionState;
    /**
     * Creation time is kept as text, and nothing here parses it.
     */
    private String createTime;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getConcerns() {
        return concerns;
    }

    public void setConcerns(int concerns) {
        this.concerns = concerns;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getBeliked() {
        return beliked;
    }

    public void setBeliked(int beliked) {
        this.beliked = beliked;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEmotionState() {
        return emotionState;
    }

    public void setEmotionState(String emotionState) {
        this.emotionState = emotionState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
