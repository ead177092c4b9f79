/*
 * Carries a Hikvision login result between Android components as a Parcelable. The three fields
 * are written and read back in the same fixed order: int, byte, int. Callers fill it through the
 * setters, and readers use either name of each duplicated getter pair.
 */
package com.bridarex.onlinesales.hik;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海康设备登录结果：登录句柄（失败时为负数）、起始通道号和通道数。
 * 登录句柄也以getUserId读取，起始通道号也以getChannelNum读取。
 */
public class HikDeviceInfo implements Parcelable {

    private int loginId;        /*登录句柄*/
    private byte startChannel;  /*起始通道号*/
    private int channelCount;   /*通道数*/

    public HikDeviceInfo() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel wrote them. Reordering either side
     * would shift the bytes, so the fields would come back scrambled.
     */
    protected HikDeviceInfo(Parcel in) {
        loginId = in.readInt();
        startChannel = in.readByte();
        channelCount = in.readInt();
    }

    public int getLoginId() {
        return loginId;
    }

    /**
     * Same value as getLoginId, kept under a second name for callers.
     */
    public int getUserId() {
        return loginId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    /**
     * The byte is sign-extended when widened, so only 0..127 read back unchanged. For example,
     * (byte) 200 reads as -56.
     */
    public int getChannel() {
        return startChannel;
    }

    /**
     * Same value as getChannel.
     */
    public int getChannelNum() {
        return startChannel;
    }

    public void setStartChannel(byte startChannel) {
        this.startChannel = startChannel;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    /**
     * Required by Parcelable. Android uses it to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<HikDeviceInfo> CREATOR = new Creator<HikDeviceInfo>() {
        @Override
        public HikDeviceInfo createFromParcel(Parcel in) {
            return new HikDeviceInfo(in);
        }

        @Override
        public HikDeviceInfo[] newArray(int size) {
            return new HikDeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(loginId);
        dest.writeByte(startChannel);
        dest.writeInt(channelCount);
    }
}
