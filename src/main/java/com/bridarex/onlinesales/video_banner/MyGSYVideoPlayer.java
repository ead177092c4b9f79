/*
 * Video player that changes how floating small-window playback is closed. It removes the small
 * window from the activity's content root and gives the playback state, parameters and listener
 * back to this player.
 */
package com.bridarex.onlinesales.video_banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MyGSYVideoPlayer(Context context) {

        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * 退出小窗口播放，恢复到当前播放器
     */
    @Override
    public void hideSmallVideo() {

        final ViewGroup vp = getViewGroup();
        // Captured before posting, so its parameters can still be copied after it is removed.
        final GSYVideoPlayer smallView = (GSYVideoPlayer) vp.findViewById(getSmallId());
        // Runs after the current UI pass. The steps keep this order: remove the small view,
        // restore the last state and params, put the saved listener back and clear it, redraw the
        // UI, then reattach the texture.
        vp.post(new Runnable() {
            @Override
            public void run() {

                removeSmallView(vp, getSmallId());
                mCurrentState = getGSYVideoManager().getLastState();
                if (smallView != null) {
                    cloneParams(smallView, MyGSYVideoPlayer.this);
                }
                getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
                getGSYVideoManager().setLastListener(null);
                setStateAndUi(mCurrentState);
                addTextureView();
                mSaveChangeViewTIme = System.currentTimeMillis();
                if (mVideoAllCallBack != null) {
                    Debuger.printfLog("onQuitSmallWidget");
                    mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
                }
            }
        });
    }

    private ViewGroup getViewGroup() {
        return (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
    }

    private void removeSmallView(ViewGroup vp, int smallId) {
        View old = vp.findViewById(smallId);
        if (old != null) {
            if (old.getParent() != null) {
                // The small view's parent container, not the view itself, is what gets removed
                // from the content root.
                ViewGroup viewGroup = (ViewGroup) old.getParent();
                vp.removeView(viewGroup);
            }
        }
    }
}
