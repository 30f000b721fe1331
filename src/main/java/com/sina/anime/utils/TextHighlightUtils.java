package com.sina.anime.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Locale;

public class TextHighlightUtils {

    /**
     * Shows text in the view with every occurrence of keyword (ignoring case) in color. A null
     * text shows as ""; an empty keyword leaves the text plain.
     */
    public static void setHighlightText(TextView textView, int color, String text, String keyword) {
        if (text == null) {
            text = "";
        }
        SpannableString spannable = new SpannableString(text);
        if (!StringUtils.isEmpty(keyword)) {
            String lowerText = text.toLowerCase(Locale.ROOT);
            String lowerKey = keyword.toLowerCase(Locale.ROOT);
            int start = lowerText.indexOf(lowerKey);
            while (start >= 0) {
                int end = start + lowerKey.length();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = lowerText.indexOf(lowerKey, end);
            }
        }
        textView.setText(spannable);
    }
}
