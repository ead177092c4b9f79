/*
 * Pulls every maximal run of digits out of a text and returns the runs in the order they appear.
 */
package com.bridarex.onlinesales.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从物流信息中找出数字串（电话号码、单号等），按出现顺序返回
 */
public class KeywordUtils {

    /**
     * Java's \d matches only 0-9 by default, so full-width digits are not found.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d+");

    public static List<String> getKeywords(String text) {
        List<String> keywords = new ArrayList<>();
        if (text == null) {
            return keywords;
        }
        // The greedy pattern returns whole runs: "ab123cd45" gives ["123", "45"]. A null or
        // digit-free text gives an empty list, never null.
        Matcher matcher = NUMBER_PATTERN.matcher(text);
        while (matcher.find()) {
            keywords.add(matcher.group());
        }
        return keywords;
    }
}
