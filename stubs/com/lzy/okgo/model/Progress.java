package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3.x com.lzy.okgo.model.Progress: how far an upload or a download has got.
 * fraction runs from 0 to 1; totalSize is the whole length in bytes (-1 when the server gives none).
 */
public class Progress {

    public float fraction;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
