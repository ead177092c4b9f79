package com.hikvision.netsdk;

/**
 * Stand-in for the Hikvision NetSDK's com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30: what a login
 * learns of the device's channels (analog count and first channel; IP count as low and high byte,
 * and first IP channel).
 */
public class NET_DVR_DEVICEINFO_V30 {

    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
