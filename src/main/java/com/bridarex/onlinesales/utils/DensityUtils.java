/*
 * Converts dp to pixels using the current display density; dp2px and dipToPx only delegate to
 * dpToPx, so a change to the rounding there changes all three.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;

/**
 * dp与px转换工具类
 */
public class DensityUtils {

    /**
     * dp转px（四舍五入）
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 5 dp at
        // density 1.5 gives 7.5 + 0.5 = 8.0, so 8 instead of 7.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 同dpToPx
     */
    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * 同dpToPx
     */
    public static int dipToPx(Context context, int dip) {
        return dpToPx(context, dip);
    }
}
