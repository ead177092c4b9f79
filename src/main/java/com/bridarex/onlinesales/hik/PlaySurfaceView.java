/*
 * A SurfaceView whose holder is the drawing target for HikApi.startRealPlay, with surfaceReady
 * tracking whether the surface currently exists. Its size comes from setParam or setParamHeight
 * rather than from layout. It also carries the login id, play id and stream type for the code that
 * drives preview, where -1 means none.
 */
package com.bridarex.onlinesales.hik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("NewApi")
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final String tag = "PlaySurfaceView";
    public SurfaceHolder holder = null;
    private int width = 0;
    private int height = 0;
    public int loginId = -1;
    public int playId = -1;
    public int streamType = 0;
    public boolean surfaceReady = false;

    public PlaySurfaceView(Activity activity) {
        super(activity);
        this.holder = this.getHolder();
        this.getHolder().addCallback(this);
    }

    public int getM_iWidth() {
        return width;
    }

    public void setM_iWidth(int iWidth) {
        this.width = iWidth;
    }

    public int getM_iHeight() {
        return height;
    }

    public void setM_iHeight(int iHeight) {
        this.height = iHeight;
    }

    /**
     * Re-applies top z-order and the translucent format on every surface change.
     */
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        this.setZOrderOnTop(true);
        // -3 is PixelFormat.TRANSLUCENT
        this.getHolder().setFormat(-3);
        System.out.println("surfaceChanged");
    }

    public void surfaceCreated(SurfaceHolder arg0) {
        this.surfaceReady = true;
        System.out.println("surfaceCreated");
    }

    public void surfaceDestroyed(SurfaceHolder arg0) {
        System.out.println("surfaceDestroyed");
        this.surfaceReady = false;
    }

    /**
     * Ignores the parent's measure specs and reports one pixel less than the stored size, so a
     * size setter has to run before layout; setParam(1080) stores 540 by 405 and measures 539 by
     * 404.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(this.width - 1, this.height - 1);
    }

    /**
     * Half the screen width at a 4:3 ratio, with integer division rounding down.
     */
    public void setParam(int screenWidth) {
        this.width = screenWidth / 2;
        this.height = this.width * 3 / 4;
    }

    /**
     * Keeps 4:3 from the given height; 601 gives 601 * 4 / 3 = 801 wide after truncation.
     */
    public void setParamHeight(int paramHeight) {
        this.height = paramHeight;
        this.width = this.height * 4 / 3;
    }
}
