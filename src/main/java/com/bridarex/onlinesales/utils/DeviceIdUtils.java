/*
 * Builds a device identifier from IMEI, Android ID, serial number and a UUID derived from build
 * fields. The non-empty values are joined with "|" and hashed to an uppercase hex SHA-1. Each
 * collector catches its own exceptions and returns "" or null, so one unavailable source does not
 * stop the others. If nothing is collected or hashing yields an empty result, a random UUID kept
 * in SharedPreferences is returned instead, without dashes.
 */
package com.bridarex.onlinesales.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;


import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取设备id
 */

public class DeviceIdUtils {

    /**
     * 设备标识符
     *
     * @param context context
     * @return 设备标识符
     */
    public static String getDeviceId2(Context context) {
        StringBuilder deviceId2 = new StringBuilder();
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String serial = getSerial();
        // getHardwareUuid returns "" rather than null on failure, so replace never meets null
        // here.
        String uuid = getHardwareUuid().replace("-", "");
        // The joined string looks like "imei|androidId|serial|uuid"; skipped parts leave no gap,
        // and an empty uuid leaves a trailing "|".
        if (null != imei && imei.length() > 0) {
            deviceId2.append(imei);
            deviceId2.append("|");
        }
        if (null != androidId && androidId.length() > 0) {
            deviceId2.append(androidId);
            deviceId2.append("|");
        }
        if (null != serial && serial.length() > 0) {
            deviceId2.append(serial);
            deviceId2.append("|");
        }
        if (null != uuid && uuid.length() > 0) {
            deviceId2.append(uuid);
        }
        String result = "";
        if (deviceId2.length() > 0) {
            try {
                // A 20-byte SHA-1 becomes 40 hex characters; sha1 returns an empty array on
                // failure, toHex turns that into "", and control falls through to the stored UUID.
                result = toHex(sha1(deviceId2.toString()));
                if (result != null && result.length() > 0) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no source produced a value or hashing gave an empty string.
        return getOrCreateUuid(context).replace("-", "");
    }

    /**
     * 获取手机IMEI
     *
     * @param context 上下文
     * @return IMEI
     */
    private static String getImei(Context context) {
        String imei = "";
        try {
            // Without the READ_PHONE_STATE permission the IMEI stays "".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can return null when no ID is available; the null check in
                // getDeviceId2 skips it, and any exception is caught below and leaves "".
                imei = telephonyMgr.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取androidId
     *
     * @return androidId
     */

    private static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * 获取设备串号
     *
     * @return 串号
     */

    private static String getSerial() {
        String serialNumber = "";
        try {
            serialNumber = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    /**
     * 获取手机硬件UUID（备用方案）
     *
     * @return 硬件UUID
     */

    private static String getHardwareUuid() {

        String uuid = "";
        try {

            // Eight digits, each the length of one build field mod 10; for example, a BOARD of
            // length 12 contributes "2".
            String str = new StringBuilder()
                    .append(Build.BOARD.length() % 10)
                    .append(Build.BRAND.length() % 10)
                    .append(Build.DEVICE.length() % 10)
                    .append(Build.HARDWARE.length() % 10)
                    .append(Build.ID.length() % 10)
                    .append(Build.MODEL.length() % 10)
                    .append(Build.PRODUCT.length() % 10)
                    .append(Build.SERIAL.length() % 10).toString();
            // The two int hash codes are sign-extended to long and used as the high and low
            // halves, so the same build fields always produce the same UUID.
            uuid = new UUID(str.hashCode(), Build.SERIAL.hashCode()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * sha1 散列
     *
     * @param text 字符串
     * @return sha1，失败时返回空数组
     */
    private static byte[] sha1(String text) {
        byte[] datas;
        try {
            // Any exception, including an unknown algorithm or encoding, gives an empty array
            // instead of a digest.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.reset();
            digest.update(text.getBytes("UTF-8"));
            datas = digest.digest();
        } catch (Exception e) {
            datas = "".getBytes();
        }

        return datas;
    }

    /**
     * 字节数组转换为大写16进制字符串
     */
    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String s;
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff" rather than "ffffffff",
            // and a single digit such as "a" is padded to "0a".
            s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) sb.append("0");
            sb.append(s);
        }
        // The hex string contains only 0-9 and a-f, so the locale only affects how a-f are
        // uppercased.
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    private static String getOrCreateUuid(Context context) {
        // Mode 0 is the private mode; passing the literal instead of the named constant triggers
        // the lint constant check that the annotation suppresses.
        @SuppressLint("WrongConstant") SharedPreferences preferences = context.getSharedPreferences("uuid", 0);
        String uuid = preferences.getString("uuid", "");
        // A UUID is generated only when none is stored yet, written with apply, and returned by
        // every later call while the preference remains.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
