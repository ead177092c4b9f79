/*
 * Makes EditText input filters. One rejects any inserted text that contains a character other than
 * an ASCII letter or digit. The other blocks further input once the part after the decimal point
 * reaches a given length.
 */
package com.bridarex.onlinesales.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class InputFilters {

    /**
     * 创建正则字符过滤器，匹配的输入被拒绝
     */
    public static InputFilter createPatternFilter() {
        return new InputFilter() {
            String pATTERN = "[^a-zA-Z0-9]";
            Pattern pattern = Pattern.compile(pATTERN,
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Returning "" drops the whole inserted chunk and null accepts it unchanged:
                // pasting "ab-1" drops all four characters, while a deletion inserts empty text,
                // finds nothing and passes.
                return pattern.matcher(charSequence).find() ? "" : null;
            }
        };
    }

    /**
     * 创建字符串长度过滤器
     * @param max 要过滤的长度
     */
    public static InputFilter createLengthFilter(final int max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" here replaces the empty source with empty text, so nothing changes.
                if (dest.length() == 0 && source.equals("")) {
                    return "";
                }
                // Only the existing text is checked: with max 2, "3.14" blocks every insertion
                // anywhere in the field, and "3." splits into one part, so digits can still be
                // typed; a deletion returns "" and still removes the text.
                String[] s = dest.toString().split("\\.");
                if (s.length > 1) {
                    // Only an exact match with max blocks input, so text that already has more
                    // decimals, set directly, still accepts typing.
                    if (s[1].length() == max) {
                        return "";
                    }
                }
                return null;
            }
        };
    }
}
