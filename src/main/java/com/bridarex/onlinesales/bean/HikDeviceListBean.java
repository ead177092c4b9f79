/*
 * Mutable list item pairing a camera device name with an output path for captured images; it has
 * setters and no status fields.
 */
package com.bridarex.onlinesales.bean;

/**
 * Description：摄像头列表项（设备名称和抓图保存路径）
 */
public class HikDeviceListBean {

    private String deviceName;
    private String outPath;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }
}
