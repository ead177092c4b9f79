/*
 * Banner entry for a video: the stream URL for the player, and a cover image URL used as its
 * thumbnail.
 */
package com.bridarex.onlinesales.video_banner;

/**
 * 定义一个类VideoItem继承MediaItem并添加其他属性
 */

public class VideoItem extends MediaItem {

    private String videoUrl;
    private String coverUrl;
    private String title;

    public VideoItem(String videoUrl, String coverUrl, String title) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
