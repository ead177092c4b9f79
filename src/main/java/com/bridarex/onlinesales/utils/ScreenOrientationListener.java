/*
 * Switches the host activity between landscape and reverse landscape as the device tilts, using
 * the angles from OrientationEventListener.
 */
package com.bridarex.onlinesales.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 监听屏幕方向
 */
public class ScreenOrientationListener extends OrientationEventListener {

    private Activity activity;

    /**
     * @param context 必须是Activity
     */
    public ScreenOrientationListener(Context context) {
        super(context);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onOrientationChanged(final int rotation) {

        int orientation = activity.getRequestedOrientation();

        // A negative value means the angle is unknown, for example when the device lies flat.
        if (rotation < 0) {
            return;
        }

        if (((rotation >= 0) && (rotation < 45)) || (rotation > 315)) {
            return;
        }

        // Only 226–314 and 46–134 act: 270 requests landscape and 90 requests reverse landscape,
        // while 45, 135–225 and 315 change nothing. The setter is skipped when that orientation is
        // already requested.
        if (rotation > 225 && rotation < 315) {
            // 横屏
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation > 45 && rotation < 135) {
            // 反横屏
            if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }
}
