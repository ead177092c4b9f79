/*
 * Banner entry for a picture, holding its one image URL.
 */
package com.bridarex.onlinesales.video_banner;

/**
 * 定义一个类ImageItem继承MediaItem并添加其他属性
 */

public class ImageItem extends MediaItem {
   private String imageUrl;

    public ImageItem(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
