/*
 * Loads the hcnetsdk native library through JNA on the first getInstance call and caches the proxy
 * in a static field for later calls.
 */
package com.bridarex.onlinesales.hik.sound;

import com.sun.jna.Native;

public enum HcNetSdkHolder {
    // 创建枚举单例
    CLASS;

    private static HcNetSdk instance = null;

    public static HcNetSdk getInstance() {
        if (instance == null) {
            synchronized (HcNetSdk.class) {
                // 加载 hcnetsdk 原生库
                instance = Native.load("hcnetsdk", HcNetSdk.class);
            }
        }
        return instance;
    }

}
