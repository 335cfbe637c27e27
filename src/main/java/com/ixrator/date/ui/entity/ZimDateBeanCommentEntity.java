/*
 * Plain data holder for one reply: who wrote it (name, photo), its text, its creation time string
 * and a comment count, each with a getter and setter that store the value as given.
 */
package com.ixrator.date.ui.entity;

/**
 * A reply to one of the user's appointments.
 */
public class ZimDateBeanCommentEntity {
    private String name;
    private String photo;
    private String content;
    private String createTime;
    /**
     * An int, so an absent count reads as 0; nothing here ties it to an actual list of comments.
     */
    private int commentCount;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
