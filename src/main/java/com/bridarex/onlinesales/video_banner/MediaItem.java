/*
 * Empty base type that lets images and videos share one list.
 */
package com.bridarex.onlinesales.video_banner;

/**
 * 轮播项的父类，子类为ImageItem、VideoItem
 */

public class MediaItem {

    public MediaItem() {
    }
}
