/*
 * Checks whether the package named by WECHAT_PACKAGE is installed by asking the package manager
 * for its info.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信工具类
 */
public class WeChatUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * 手机上是否安装了微信
     */
    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws NameNotFoundException, which this method turns into false;
            // any other exception is not caught here.
            return false;
        }
    }
}
