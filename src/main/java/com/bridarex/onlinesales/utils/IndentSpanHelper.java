/*
 * Wraps text in a SpannableString whose first line is indented while later lines have no margin.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class IndentSpanHelper {
    /**
     * 首行缩进
     */
    public static SpannableString createIndentedText(Context context, int spacingInPx, String text) {
        SpannableString result = new SpannableString(text);
        // The argument goes through DensityUtils.dipToPx, and the value it returns becomes the
        // first-line margin.
        int spacingInDpi = DensityUtils.dipToPx(context,spacingInPx);
        result.setSpan(new LeadingMarginSpan.Standard(spacingInDpi, 0), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }
}
