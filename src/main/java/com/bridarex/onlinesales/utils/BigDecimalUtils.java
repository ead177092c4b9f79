/*
 * Compares two decimal strings by numeric value with BigDecimal and returns a negative number,
 * zero or a positive number.
 */
package com.bridarex.onlinesales.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
    public static int compareDecimal(String num1, String num2) {
        BigDecimal decimal1 = new BigDecimal(num1);
        BigDecimal decimal2 = new BigDecimal(num2);
        // compareTo ignores scale, so "1.0" and "1.00" give 0; a string that is not a number
        // throws NumberFormatException from the constructor.
        return decimal1.compareTo(decimal2);
    }
}
