/*
 * The outer class only scopes the nested DataBean. Each bean holds one post's text, single photo
 * URL and creation time, plus its comments as ZimCommentTalkEntity objects.
 */
package com.ixrator.date.ui.entity;

import java.util.List;

/**
 * The user's own posts.
 */
public class ZimDynamicListEntity {
    /**
     * One post; its comments are counted.
     */
    public static class DataBean {
        private String content;
        private String photoUrl;
        private String createTime;
        /**
         * Null when no list was set. Taking size() on null throws, so a count read from here must
         * check for null first.
         */
        private List<ZimCommentTalkEntity> commentList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<ZimCommentTalkEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<ZimCommentTalkEntity> commentList) {
            this.commentList = commentList;
        }
    }
}
