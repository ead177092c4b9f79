/*
 * Reports whether the device has a connected active network. isNetworkConnected and isConnected
 * delegate to isNetworkAvailable, so all three always give the same answer.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 当前是否有可用的网络连接
     *
     * @param context
     * @return 有已连接的网络时为true
     */
    public static boolean isNetworkAvailable(Context context) {
        // Reading the active network requires the network-state permission in the manifest.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, for example in airplane
        // mode, and that counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 同isNetworkAvailable
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 同isNetworkAvailable
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
