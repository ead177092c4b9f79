/*
 * Static wrappers over the HCNetSDK singleton for a networked video device: start the SDK, log in,
 * capture a JPEG, start and stop live preview, and log out. The login id from login is what
 * capturePicture, startRealPlay and logout take as userId. startRealPlay's play id is what
 * stopRealPlay takes. Failures are logged with the SDK's last error code and returned as false or
 * a negative value rather than thrown.
 */
package com.bridarex.onlinesales.hik;

import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_JPEGPARA;
import com.bridarex.onlinesales.hik.sound.HcNetSdkHolder;

public class HikApi {
    /**
     * A failed init is only logged, so later calls still go ahead.
     */
    public static void initSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e("HikApi", "HCNetSDK init is failed!");
        } else {
            Log.e("HikApi", "HCNetSDK init is success!");
        }
    }

    /**
     * A failed login still returns a HikDeviceInfo carrying the negative login id and whatever the
     * struct holds, so callers must test the id before using it.
     */
    public static HikDeviceInfo login(String ip, int port, String username, String password) {
        int channelCount = 0;
        byte startChannel = 0;
        NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (m_oNetDvrDeviceInfoV30 == null) {
            Log.e("HikApi", "HKNetDvrDeviceInfoV30 new is failed!");
        }

        int m_iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(ip, port, username, password, m_oNetDvrDeviceInfoV30);

        if (m_iLogID < 0) {
            Log.e("HikApi", "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }

        // The byChanNum count is used when it is positive. Otherwise the byIPChanNum/byHighDChanNum
        // pair is used. If neither is positive, count and start stay 0.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            channelCount = m_oNetDvrDeviceInfoV30.byChanNum;
            startChannel = m_oNetDvrDeviceInfoV30.byStartChan;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            // low byte plus high byte of the count
            channelCount = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
            // The start channel here comes from byStartDChan to match the count above; for example
            // byIPChanNum 4 and byHighDChanNum 1 give 4 + 1 * 256 = 260 channels.
            startChannel = m_oNetDvrDeviceInfoV30.byStartDChan;
        }

        HikDeviceInfo hikDeviceInfo = new HikDeviceInfo();
        hikDeviceInfo.setLoginId(m_iLogID);
        hikDeviceInfo.setStartChannel(startChannel);
        hikDeviceInfo.setChannelCount(channelCount);

        return hikDeviceInfo;
    }

    public static boolean logout(int userId) {
        boolean result = HCNetSDK.getInstance().NET_DVR_Logout_V30(userId);

        if (!result) {
            Log.e("HikApi", "NET_DVR_Logout_V30 failed! error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        return result;
    }

    /**
     * The default NET_DVR_JPEGPARA is passed unchanged and the SDK writes the picture to filePath;
     * on false no file should be expected.
     */
    public static boolean capturePicture(int userId, int channel, String filePath) {
        NET_DVR_JPEGPARA struParam = new NET_DVR_JPEGPARA();
        boolean result = HCNetSDK.getInstance().NET_DVR_CaptureJPEGPicture(userId, channel, struParam, filePath);

        if (!result) {
            Log.e("HikApi", "NET_DVR_CaptureJPEGPicture failed! error: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
        return result;
    }

    /**
     * Stream type 0 and blocking mode 1 are fixed here, and video is drawn on the view's
     * SurfaceHolder, which PlaySurfaceView sets in its constructor. A negative return means
     * preview did not start; stopRealPlay ignores such an id.
     */
    public static int startRealPlay(int channel, int userId, PlaySurfaceView playView) {
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = channel;
        previewInfo.dwStreamType = 0;
        previewInfo.bBlocked = 1;
        previewInfo.hHwnd = playView.holder;

        int playId = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(userId, previewInfo, null);

        if (playId < 0) {
            Log.e("HikApi", "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }

        return playId;
    }

    /**
     * Sound is closed before the stream is stopped, and a negative id returns before any SDK call.
     */
    public static void stopRealPlay(int playId) {
        if (playId < 0) {
            Log.e("HikApi", "m_iPlayID < 0");
            return;
        }

        if (HcNetSdkHolder.getInstance().closeSound()) {
            Log.e("HikApi", "NET_DVR_CloseSound Succ!");
        }

        if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(playId)) {
            Log.e("HikApi", "StopRealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        } else {
            Log.i("HikApi", "NET_DVR_StopRealPlay succ");
        }
    }
}
