/*
 * Reports whether Integer.parseInt accepts the string: null, blanks, spaces, decimals and values
 * beyond int range give false, while "+5" and "-5" give true.
 */
package com.bridarex.onlinesales.utils;

public class IntegerValidator {
    public static boolean isInteger(String str) {
        boolean result = true;
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            result = false;
        }
        return result;
    }
}
