package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener: the
 * player GSYVideoManager currently drives, told when the page pauses, resumes or releases it.
 */
public interface GSYMediaPlayerListener {

    void onVideoPause();

    void onVideoResume(boolean seek);

    void onCompletion();
}
