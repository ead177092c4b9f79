/*
 * A vertical layout that pairs a SurfaceView camera preview with a progress bar counting recorded
 * seconds. When the surface is created, the surface callback opens the camera, starts the preview
 * and sets the shared isReady flag. record then creates a temporary mp4 file and a MediaRecorder
 * that uses this camera, and mTimeTask ticks once per second until RECORD_MAX_TIME. A manual stop,
 * surface destruction and a recorder error all end recording through stopRecord. The camera is
 * released when the surface is destroyed or when it is opened again.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频控件：上方是摄像头预览，下方是录制进度条。预览准备好后isReady为true；
 * record开始录制，录满最长时间后自动停止并回调setRecordListener设置的监听，stopRecord提前停止。
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    /**
     * 摄像头预览是否已准备好
     */
    public static boolean isReady;

    /**
     * 最长录制时间（秒）
     */
    private static final int RECORD_MAX_TIME = 10;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private ProgressBar mProgressBar;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * The file from the latest record call. It is kept after recording stops and set to null only
     * when starting a recording fails.
     */
    private File mVecordFile;
    /**
     * Seconds elapsed in the current recording, which is also the progress bar value, from 0 up to
     * RECORD_MAX_TIME.
     */
    private int mTimeCount;
    private RecordFinishListener mRecordFinishListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 每秒更新一次进度，到最长时间后停止录制
     */
    private Runnable mTimeTask = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            mProgressBar.setProgress(mTimeCount);
            // After the tenth tick (10 seconds) recording stops and the listener is called. Only
            // this path calls onRecordFinished; a manual stopRecord or an error does not.
            if (mTimeCount >= RECORD_MAX_TIME) {
                stopRecord();
                if (mRecordFinishListener != null) {
                    mRecordFinishListener.onRecordFinished();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The maximum equals the limit in seconds, so each tick moves the bar forward by one step.
        mProgressBar.setMax(RECORD_MAX_TIME);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSurfaceHolder = mSurfaceView.getHolder();
        // Camera setup waits for this callback, because the preview cannot attach to a surface
        // that has not been created yet.
        mSurfaceHolder.addCallback(new CustomCallBack());
    }

    private class CustomCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                initCamera();
                // isReady is static, so with more than one instance it reflects whichever surface
                // changed last.
                isReady = true;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                // Catches both failures to open the camera (RuntimeException) and failures to set
                // up the preview (IOException).
                isReady = false;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            isReady = false;
            // Stops any recording in progress before releasing the camera it uses.
            stopRecord();
            freeCameraResource();
        }
    }

    private void initCamera() throws IOException {
        if (mCamera != null) {
            freeCameraResource();
        }
        // Camera.open() opens the first back-facing camera and returns null when there is none.
        mCamera = Camera.open();
        // Rotates the preview 90 degrees for portrait display; setOrientationHint(90) in
        // initRecord marks the recorded file the same way.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(mSurfaceHolder);
        mCamera.startPreview();
    }

    private void freeCameraResource() {
        if (mCamera != null) {
            mCamera.stopPreview();
            // lock takes the camera back from MediaRecorder, which unlocked it in initRecord,
            // before the camera is released.
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 设置录制完成监听
     */
    public void setRecordListener(RecordFinishListener listener) {
        mRecordFinishListener = listener;
    }

    /**
     * 开始录制
     */
    public void record() {
        // A recorder exists only while recording, so a second call during a recording is ignored.
        if (mMediaRecorder != null) {
            return;
        }
        try {
            createRecordFile();
            initRecord();
            mTimeCount = 0;
            mProgressBar.setProgress(0);
            // The first tick comes one second after recording starts.
            mHandler.postDelayed(mTimeTask, 1000);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure the partly built recorder is released and the temporary file is deleted,
            // so getmVecordFile then returns null.
            releaseRecord();
            if (mVecordFile != null) {
                mVecordFile.delete();
                mVecordFile = null;
            }
        }
    }

    private void createRecordFile() throws IOException {
        File dir = new File(getContext().getExternalCacheDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile adds a unique middle part to the name, so each recording gets a new file
        // in the video folder of the external cache.
        mVecordFile = File.createTempFile("recording", ".mp4", dir);
    }

    private void initRecord() throws IOException {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.reset();
        if (mCamera != null) {
            // The camera must be unlocked before MediaRecorder can use it.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
        }
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        // MediaRecorder requires this order: sources, then output format, then encoders and size
        // settings, then output file, then prepare and start. Calling these out of order throws
        // IllegalStateException.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setVideoSize(640, 480);
        // 1024 * 1024 = 1,048,576 bits per second, about 1 Mbit/s.
        mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
        mMediaRecorder.prepare();
        mMediaRecorder.start();
    }

    /**
     * 停止录制，已录制的文件保留
     */
    public void stopRecord() {
        mHandler.removeCallbacks(mTimeTask);
        if (mMediaRecorder != null) {
            // The error listener is cleared first, so an error raised during stop does not call
            // back into stopRecord.
            mMediaRecorder.setOnErrorListener(null);
            try {
                // stop throws when no valid data has been recorded, for example when stopping
                // right after start. The recorder is still released below.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // An error ends recording the same way stopRecord does; the finish listener is not called.
        stopRecord();
    }

    public interface RecordFinishListener {
        void onRecordFinished();
    }
}
