package com.hikvision.netsdk;

import android.view.SurfaceHolder;

/**
 * Stand-in for the Hikvision NetSDK's com.hikvision.netsdk.NET_DVR_PREVIEWINFO: which channel and
 * stream to show live, and on which surface.
 */
public class NET_DVR_PREVIEWINFO {

    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
    public SurfaceHolder hHwnd;
}
