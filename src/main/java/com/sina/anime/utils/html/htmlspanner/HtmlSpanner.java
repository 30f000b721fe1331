package com.sina.anime.utils.html.htmlspanner;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * HTML to styled text for the product and dialog texts (font colour, bold, strike-through, line
 * breaks), built on android.text.Html.
 */
public class HtmlSpanner {

    /**
     * null reads as "". Trailing line breaks that block tags leave behind are removed.
     */
    public Spannable fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        SpannableStringBuilder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        } else {
            builder = new SpannableStringBuilder(Html.fromHtml(html));
        }
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }
}
