package com.bridarex.onlinesales.hik;

import android.util.Log;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.af;
import com.hikvision.netsdk.p;
import com.hikvision.netsdk.x;
import com.bridarex.onlinesales.hik.sound.HcNetSdkHolder;

public class HikApi {
    public static void initSdk() {
        // Success and failure are both logged at error level. Call this before any other method
        // here.
        if (!HCNetSDK.a().b()) {
            Log.e("HikApi", "HCNetSDK init is failed!");
        } else {
            Log.e("HikApi", "HCNetSDK init is success!");
        }
    }

    /**
     * Always returns an info object. On failure the negative login id is stored in it, so callers
     * must check that id.
     */
    public static HikDeviceInfo login(String ip, int port, String username, String password) {
        int channelCount = 0;
        byte startChannel = 0;
        p m_oNetDvrDeviceInfoV30 = new p();
        if (m_oNetDvrDeviceInfoV30 == null) {
            Log.e("HikApi", "HKNetDvrDeviceInfoV30 new is failed!");
        }

        int m_iLogID = HCNetSDK.a().a(ip, port, username, password, m_oNetDvrDeviceInfoV30);

        if (m_iLogID < 0) {
            Log.e("HikApi", "NET_DVR_Login is failed!Err:" + HCNetSDK.a().NET_DVR_GetLastError());
        }

        // The b count is used when it is positive. Otherwise the d/f pair is used. If neither is
        // positive, count and start stay 0.
        if (m_oNetDvrDeviceInfoV30.b > 0) {
            channelCount = m_oNetDvrDeviceInfoV30.b;
            startChannel = m_oNetDvrDeviceInfoV30.c;
        } else if (m_oNetDvrDeviceInfoV30.d > 0) {
            // low byte plus high byte of the count
            channelCount = m_oNetDvrDeviceInfoV30.d + m_oNetDvrDeviceInfoV30.f * 256;
            startChannel = m_oNetDvrDeviceInfoV30.e;
        }

        HikDeviceInfo hikDeviceInfo = new HikDeviceInfo();
        hikDeviceInfo.setLoginId(m_iLogID);
        hikDeviceInfo.setStartChannel(startChannel);
        hikDeviceInfo.setChannelCount(channelCount);

        return hikDeviceInfo;
    }

    public static boolean logout(int userId) {
        boolean result = HCNetSDK.a().NET_DVR_Logout_V30(userId);

        if (!result) {
            Log.e("HikApi", "NET_DVR_Logout_V30 failed! error: " + HCNetSDK.a().NET_DVR_GetLastError());
        }
        return result;
    }

    public static boolean capturePicture(int userId, int channel, String filePath) {
        x struParam = new x();
        boolean result = HCNetSDK.a().NET_DVR_CaptureJPEGPicture(userId, channel, struParam, filePath);

        if (!result) {
            Log.e("HikApi", "NET_DVR_CaptureJPEGPicture failed! error: " + HCNetSDK.a().NET_DVR_GetLastError());
        }
        return result;
    }

    /**
     * Returns the play id, which is negative on failure. The view's holder is set in its
     * constructor, so it is available here.
     */
    public static int startRealPlay(int channel, int userId, PlaySurfaceView playView) {
        af previewInfo = new af();
        previewInfo.a = channel;
        previewInfo.b = 0;
        previewInfo.d = 1;
        previewInfo.h = playView.holder;

        int playId = HCNetSDK.a().a(userId, previewInfo, null);

        if (playId < 0) {
            Log.e("HikApi", "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.a().NET_DVR_GetLastError());
        }

        return playId;
    }

    public static void stopRealPlay(int playId) {
        // A negative id means nothing is playing, so this returns without calling the SDK.
        if (playId < 0) {
            Log.e("HikApi", "m_iPlayID < 0");
            return;
        }

        // Sound is closed before the stream stops.
        if (HcNetSdkHolder.getInstance().closeSound()) {
            Log.e("HikApi", "NET_DVR_CloseSound Succ!");
        }

        if (!HCNetSDK.a().NET_DVR_StopRealPlay(playId)) {
            Log.e("HikApi", "StopRealPlay is failed!Err:" + HCNetSDK.a().NET_DVR_GetLastError());
        } else {
            Log.i("HikApi", "NET_DVR_StopRealPlay succ");
        }
    }
}
