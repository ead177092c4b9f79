/*
 * Checks whether a string has the form of a mobile number: a 1 followed by exactly ten more
 * digits.
 */
package com.bridarex.onlinesales.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号工具类
 */
public class PhoneUtils {

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Surrounding spaces are trimmed first, so " 12345678901 " passes, while a leading + or
        // country code fails.
        return PHONE_PATTERN.matcher(phone.trim()).matches();
    }
}
