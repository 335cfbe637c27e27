/*
 * Plain data holder for one feed post. It holds the post id and its author's id, the author's name
 * and photo, and the text, topic and creation time kept as Strings. It also holds the photo and
 * video URLs, the like flag, and the like and comment counts. Every field is private and reached
 * only through its getter and setter.
 */
package com.ixrator.date.model.entity;

import java.io.Serializable;

/**
 * A post in the dynamic feed. It is passed whole as the "DyEntity" Intent extra, so it is Serializable.
 * fileType "P" is a photo post, else a video; isLike is "Y" once the user liked it.
 */
public class ZimDynamicBean implements Serializable {
    private long dynamicid;
    private long userid;
    private String nickName;
    private String photo;
    private String createTime;
    private String content;
    private String topicName;
    private String fileType;
    private String photoUrl;
    private String videoUrl;
    private String isLike;
    /**
     * likeNum and commentNum are ints that read 0 until set, while every String field reads null
     * until set.
     */
    private int likeNum;
    private int commentNum;

    public long getDynamicid() {
        return dynamicid;
    }

    public void setDynamicid(long dynamicid) {
        this.dynamicid = dynamicid;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The getter is named getIsLike, so bean-based tools see the property as isLike, which matches
     * the field name.
     */
    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
