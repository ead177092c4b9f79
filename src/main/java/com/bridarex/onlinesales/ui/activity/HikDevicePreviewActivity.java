/*
 * Plays a live stream from one logged-in camera, received as the "hikDeviceInfo" extra, in
 * landscape full screen. onCreate builds a PlaySurfaceView and adds it over the content, forces
 * landscape, and posts a Runnable that starts playback one second later and stores the handle in
 * playHandle. The layout's SurfaceView callbacks hand its holder to the SDK or take it away, but
 * only once playHandle differs from -1. onDestroy cancels a still-pending start and stops
 * playback.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.netsdk.HCNetSDK;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.hik.HikApi;
import com.bridarex.onlinesales.hik.HikDeviceInfo;
import com.bridarex.onlinesales.hik.PlaySurfaceView;
import com.bridarex.onlinesales.utils.ScreenOrientationListener;
import com.bridarex.onlinesales.view.ToastUtil;

public class HikDevicePreviewActivity extends AppCompatActivity implements
    SurfaceHolder.Callback{
    @BindView(R.id.sv_hik_device_preview)
    SurfaceView svHikDevicePreview;

    private HikDeviceInfo deviceInfo;
    private ScreenOrientationListener orientationListener;
    /**
     * -1 means playback has not started; both surface callbacks return early while it holds that
     * value.
     */
    private int playHandle = -1;
    private PlaySurfaceView playView;
    /**
     * Kept so onDestroy can remove the delayed start before it runs.
     */
    private final Handler startPlayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hik_device_preview);
        ButterKnife.bind(this);

        readIntent();
        initSurface();
        initPlayView();

        /*设置屏幕横屏*/
        applyOrientation(true);

        // Playback starts 1000 ms after onCreate rather than inside it; if the activity is
        // destroyed first, onDestroy removes this Runnable so it never runs.
        startPlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /*预览设备实时数据*/
                playHandle = HikApi.startRealPlay(deviceInfo.getChannel(),deviceInfo.getLoginId(),playView);

                /*判断是否预览成功*/
                if (playHandle < 0){
                    ToastUtil.showErrorToast(HikDevicePreviewActivity.this,"预览失败");
                    return;
                }
            }
        },1000);
    }

    /**
     * 获取数据。
     */
    private void readIntent(){
        // The parcel carries the loginId and channel that the delayed start passes to
        // HikApi.startRealPlay.
        deviceInfo = getIntent().getParcelableExtra("hikDeviceInfo");
    }

    /**
     * 初始化surface对象。
     */
    private void initSurface(){
        svHikDevicePreview.getHolder().addCallback(this);

        // The listener is created here but enabled only by applyOrientation(true); onDestroy
        // disables it either way.
        orientationListener = new ScreenOrientationListener(this);
    }

    /**
     * 初始化PlaySurfaceView对象
     */
    private void initPlayView(){
        playView = new PlaySurfaceView(this);
        // The added view is sized from playView's own width and height getters and pinned
        // top-centre.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(playView.getM_iWidth(), playView.getM_iHeight());
        params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addContentView(playView, params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        svHikDevicePreview.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        Log.e("HikDevicePreview", "surface is created" );
        // A surface that appears before playback has started has no handle to attach to, so
        // nothing is done.
        if (-1 == playHandle){
            return;
        }

        // The holder is stored on playView before it is passed to the SDK as the new render
        // target.
        playView.holder=surfaceHolder;
        Surface surface = surfaceHolder.getSurface();
        if (true == surface.isValid()) {

            if (playHandle != -1) {
                // NET_DVR_RealPlaySurfaceChanged reporting -1 is only logged.
                if (-1 == HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(playHandle, 0, surfaceHolder)) {
                    Log.e("HikDevicePreview", "Player setVideoWindow failed!");
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i("HikDevicePreview", "surface changed" );
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.i("HikDevicePreview", "Player setVideoWindow release!" );

        if (-1 == playHandle){
            return;
        }
        Surface surface = surfaceHolder.getSurface();
        if (true == surface.isValid()) {

            if (playHandle != -1) {
                // Passing null in place of a holder releases the destroyed surface from the play
                // handle.
                if (-1 == HCNetSDK.getInstance().NET_DVR_RealPlaySurfaceChanged(playHandle, 0, null)) {
                    Log.e("HikDevicePreview", "Player setVideoWindow failed!");
                }
            }
        }
    }

    /**
     * 设置屏幕方向。
     * @param isOriLandscape true:横屏 + 全屏幕拉伸显示 false:竖屏 + 正常显示
     */
    private void applyOrientation(boolean isOriLandscape) {
        // This class calls only the true branch, from onCreate.
        if (isOriLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            /*开启设备方向监听*/
            orientationListener.enable();

            /*设置预览尺寸为全屏拉伸*/
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // In landscape, playView takes the full screen height, and the SurfaceView is then
            // sized to the parent's width and playView's resulting height.
            playView.setParamHeight(dm.heightPixels);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    playView.getM_iHeight());
            params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            svHikDevicePreview.setLayoutParams(params);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            /*关闭设备方向监听*/
            orientationListener.disable();

            /*设置预览尺寸为正常显示*/
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Portrait passes twice the screen width to setParam; e.g. a screen 1080 pixels wide
            // gives 2160.
            playView.setParam(dm.widthPixels*2);
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    playView.getM_iHeight());
            params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            svHikDevicePreview.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /*注销保存的方向监听对象*/
        orientationListener.disable();

        // Removing the pending start before stopping keeps playback from beginning after
        // stopRealPlay.
        startPlayHandler.removeCallbacksAndMessages(null);

        /*停止设备预览*/
        HikApi.stopRealPlay(playHandle);
    }
}
