/*
 * Local image record identified by its path alone, ignoring case.
 */
package com.bridarex.onlinesales.bean;

/**
 * Description：本地图片（路径、名称、添加时间），同一路径视为同一张图片
 */
public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        // Example: paths "/a/B.jpg" and "/a/b.jpg" match whatever the names and times; a null path
        // matches only the same instance.
        return path != null && path.equalsIgnoreCase(other.path);
    }

    @Override
    public int hashCode() {
        // Lowercasing keeps paths that are equal ignoring case on equal hashes.
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
