/*
 * Plain holder for one video's title, cover image path and url. All three are strings with getters
 * and setters and no checks.
 */
package com.prilevio.plat.support.Video.bean;

/** One video of a category page. */
public class VideoInfoBean {

    /**
     * Each field stays null until its setter is called.
     */
    private String videoTitle;
    private String videoImagePath;
    private String videoUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoImagePath() {
        return videoImagePath;
    }

    public void setVideoImagePath(String videoImagePath) {
        this.videoImagePath = videoImagePath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
