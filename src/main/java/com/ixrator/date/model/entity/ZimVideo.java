/*
 * Plain holder for one video: its id, the owning user's id and the video URL. VideoListLayout
 * reads only videoUrl, which it passes to each row's IjkVideoView.
 */
package com.ixrator.date.model.entity;

/**
 * An anchor video of /api/all/video/list.
 */
public class ZimVideo {
    private long videoid;
    private long userid;
    private String videoUrl;

    public long getVideoid() {
        return videoid;
    }

    public void setVideoid(long videoid) {
        this.videoid = videoid;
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
