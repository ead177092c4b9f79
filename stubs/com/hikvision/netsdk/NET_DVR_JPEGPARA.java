package com.hikvision.netsdk;

/**
 * Stand-in for the Hikvision NetSDK's com.hikvision.netsdk.NET_DVR_JPEGPARA: the picture settings
 * of a capture; the app passes them unset, so the stand-in holds none.
 */
public class NET_DVR_JPEGPARA {
}
