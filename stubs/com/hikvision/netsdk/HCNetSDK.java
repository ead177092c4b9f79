package com.hikvision.netsdk;

import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hikvision NetSDK's com.hikvision.netsdk.HCNetSDK: a network camera recorder
 * (DVR) with no network. There is no device until a test adds one with addDevice; logging in to
 * anything else fails. A logged-in user can capture a picture of a channel (the test's JPEG bytes
 * are written to the file) and start a live view, which gets an id but shows no video. Failures
 * return -1 or false, and NET_DVR_GetLastError tells why: 1 wrong user name or password, 3 SDK
 * not initialised, 4 no such channel, 7 no device at that address, 47 not logged in, 17 no such
 * live view or the file cannot be written.
 */
public class HCNetSDK {

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private static class Device {
        String username;
        String password;
        int channelCount;
        byte[] picture;
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final Map<Integer, Device> users = new HashMap<>();
    private final Map<Integer, Integer> plays = new HashMap<>();
    private boolean initialized;
    private int nextId;
    private int lastError;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    /** For tests: a device at ip:port with analog channels 1..channelCount that captures picture. */
    public static void addDevice(String ip, int port, String username, String password,
                                 int channelCount, byte[] picture) {
        Device device = new Device();
        device.username = username;
        device.password = password;
        device.channelCount = channelCount;
        device.picture = picture;
        synchronized (INSTANCE) {
            INSTANCE.devices.put(ip + ":" + port, device);
        }
    }

    /** For tests: removes every device, login and live view. */
    public static void clearDevices() {
        synchronized (INSTANCE) {
            INSTANCE.devices.clear();
            INSTANCE.users.clear();
            INSTANCE.plays.clear();
        }
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return true;
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized int NET_DVR_Login_V30(String ip, int port, String username, String password,
                                              NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!initialized) {
            return fail(3);
        }
        Device device = devices.get(ip + ":" + port);
        if (device == null) {
            return fail(7);
        }
        if (!device.username.equals(username) || !device.password.equals(password)) {
            return fail(1);
        }
        deviceInfo.byChanNum = (byte) device.channelCount;
        deviceInfo.byStartChan = 1;
        int userId = nextId++;
        users.put(userId, device);
        return userId;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (users.remove(userId) == null) {
            fail(47);
            return false;
        }
        return true;
    }

    public synchronized boolean NET_DVR_CaptureJPEGPicture(int userId, int channel, NET_DVR_JPEGPARA jpegPara,
                                                           String fileName) {
        if (checkChannel(userId, channel) < 0) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            out.write(users.get(userId).picture);
        } catch (IOException e) {
            fail(17);
            return false;
        }
        return true;
    }

    public synchronized int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO previewInfo,
                                                 RealPlayCallBack callBack) {
        if (checkChannel(userId, previewInfo.lChannel) < 0) {
            return -1;
        }
        int playId = nextId++;
        plays.put(playId, userId);
        return playId;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int playId) {
        if (plays.remove(playId) == null) {
            fail(17);
            return false;
        }
        return true;
    }

    public synchronized int NET_DVR_RealPlaySurfaceChanged(int playId, int windowIndex, SurfaceHolder holder) {
        if (!plays.containsKey(playId)) {
            return fail(17);
        }
        return 0;
    }

    /** 0 when userId is logged in and has the channel, else -1 with the error recorded. */
    private int checkChannel(int userId, int channel) {
        Device device = users.get(userId);
        if (device == null) {
            return fail(47);
        }
        if (channel < 1 || channel > device.channelCount) {
            return fail(4);
        }
        return 0;
    }

    private int fail(int error) {
        lastError = error;
        return -1;
    }
}
