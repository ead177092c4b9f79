package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * Stand-in for NineGridView's com.lzy.ninegrid.ImageInfo: one picture of the grid, a thumbnail
 * URL for its cell and the URL of the full-size picture.
 */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
