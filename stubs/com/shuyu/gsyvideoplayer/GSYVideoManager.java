package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager: the one manager that
 * drives the player started last. It decodes no media; it passes pause, resume and release on to
 * that player. No player here opens a full-screen window, so backFromWindowFull finds none.
 */
public class GSYVideoManager implements GSYVideoViewBridge {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onCompletion();
        }
        INSTANCE.listener = null;
        INSTANCE.lastListener = null;
    }

    /** True when a full-screen player was closed; this stand-in never opens one. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return listener instanceof GSYVideoPlayer
                && ((GSYVideoPlayer) listener).getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING;
    }

    /** The state a player had before it was handed to a small window; none is ever handed over here. */
    @Override
    public int getLastState() {
        return GSYVideoPlayer.CURRENT_STATE_NORMAL;
    }

    @Override
    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    @Override
    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }
}
