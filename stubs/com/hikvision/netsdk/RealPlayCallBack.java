package com.hikvision.netsdk;

/**
 * Stand-in for the Hikvision NetSDK's com.hikvision.netsdk.RealPlayCallBack: the live-stream data
 * callback; the app passes null, so the stand-in declares nothing in it.
 */
public interface RealPlayCallBack {
}
