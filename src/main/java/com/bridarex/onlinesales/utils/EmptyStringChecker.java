/*
 * isEmpty returns true only for strings of exactly 11 digits that start with 1 followed by a digit
 * from 3 to 9; null returns false.
 */
package com.bridarex.onlinesales.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmptyStringChecker {
    public static boolean isEmpty(String str) {
        if (str == null) {
            return false;
        } else {
            // "13800000000" matches, while "12000000000" or a 10-digit string does not.
            Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }
}
