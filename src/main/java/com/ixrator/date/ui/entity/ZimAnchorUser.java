/*
 * Holds one anchor as a single data object read through getData; the nested bean carries the
 * anchor's id, nickname, photo and state, each stored and returned unchanged.
 */
package com.ixrator.date.ui.entity;

/**
 * The anchor that a simulated call comes from (/api/anchor/fetch/get).
 */
public class ZimAnchorUser {
    /**
     * getData returns null until setData is called or the field is filled from the response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The anchor; state goes to the call screen as its "state" extra.
     */
    public static class DataBean {
        /**
         * A primitive long, so an anchor without an id reads as 0 rather than null.
         */
        private long userid;
        private String nickName;
        private String photo;
        private String state;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
