package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack: the player
 * events the app listens to.
 */
public interface VideoAllCallBack {

    void onAutoComplete(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);
}
