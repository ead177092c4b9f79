/*
 * Plays a video full screen from a path passed in the launching intent. A spinner shows until the
 * player is ready, and an image acts as a back button. onCreate sets the window flags before
 * setContentView and reads the "videoPath" extra. initView must run before videoPlay, because
 * playback uses the views initView looks up.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.wang.avi.AVLoadingIndicatorView;
import com.bridarex.onlinesales.R;

public class VideoPlayActivity extends AppCompatActivity{

    private VideoView videoView;
    private ImageView iv;
    private String videoPath;
    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高
    private int widthDp;
    private int heigthDp;
    private AVLoadingIndicatorView videoplay_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这是设置不熄灭屏幕，不让他睡眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        // There is no check here: a missing extra leaves videoPath null, and that value goes to
        // setVideoPath unchanged.
        videoPath = getIntent().getStringExtra("videoPath");
        initView();
        videoPlay();
    }

    private void initView(){
        //获取屏幕长宽像素
        measureScreenWidthAndHeight();
        videoplay_loading = (AVLoadingIndicatorView) findViewById(R.id.videoplay_loading);
        videoView = (VideoView) findViewById(R.id.videoplay_vv);
        Log.i("宽和高",screenWidth+","+screenHeight+"");
        // Sizes the view to the full display in pixels, as measured just above, e.g. 1080 by 1920
        // on such a screen. RelativeLayout.LayoutParams is used, so the view's parent in the
        // layout is expected to be a RelativeLayout.
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenHeight));
        iv = (ImageView) findViewById(R.id.videoplay_iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image leaves the screen the same way the system back key does.
                onBackPressed();
            }
        });
    }

    private void videoPlay(){
        videoplay_loading.show();
        // The controller supplies the standard play, pause and seek bar over the video.
        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player reports prepared once it can start playing, so the spinner shown at
                // the top of this method stays up until then.
                videoplay_loading.hide();
            }
        });
    }







    //测量屏幕长宽像素
    private void measureScreenWidthAndHeight() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the usable display size, which can leave out system bars, so the
        // stored width and height may be smaller than the physical panel.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int denttyDpi = displayMetrics.densityDpi;
        widthDp = (int) (screenWidth / density);
        heigthDp = (int) (screenHeight / density);
    }
}
