package com.ixrator.date.model.entity;

import java.io.Serializable;

/**
 * A video tile of the select-chat page (/api/video/select/list, or made from a ZimVideo).
 * Serializable, so that a page can hand it on as a fragment argument.
 */
public class ZimVideoSelectBean implements Serializable {
    /**
     * The id accessors differ from ZimVideo's (getVideoId here, getVideoid there), so copying
     * between the two classes goes field by field.
     */
    private long videoId;
    private long userid;
    private String videoUrl;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
