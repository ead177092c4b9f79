/*
 * Declares, through JNA, two boolean-returning native calls for the hcnetsdk library.
 */
package com.bridarex.onlinesales.hik.sound;

import com.sun.jna.Library;

public interface HcNetSdk extends Library {
    /**
     * 调用 hcnetsdk 原生库
     */
    boolean initialize();

    boolean closeSound();

}
