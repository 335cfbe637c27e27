/*
 * Holds a list of anchors read through getData. Each anchor carries an id, nickname and photo, and
 * the class does nothing beyond storing what it is given.
 */
package com.ixrator.date.ui.entity;

import java.util.List;

/**
 * Anchors that a simulated chat comes from (/api/anchor/fetch/chat).
 */
public class ZimMyTimerTextEntity {
    /**
     * Null until set. A null list and an empty list differ, and iterating null throws, so readers
     * have to handle both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An anchor.
     */
    public static class DataBean {
        /**
         * A primitive long, so a missing id reads as 0.
         */
        private long userid;
        private String nickName;
        private String photo;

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
    }
}
