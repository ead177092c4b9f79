/*
 * Holds one global debug switch that is public, mutable and starts out on.
 */
package com.bridarex.onlinesales.utils;

public class DebugConfig {
    /**
     * 调试模式
     */
    public static boolean enabled = true;
}
