/*
 * Replaces a run of text with the same characters redrawn at its own size and colour, optionally
 * struck through, and centred vertically on the line. Both getSize and draw build their paint from
 * the host paint through getCustomTextPaint, so the width reserved for the span always matches the
 * width drawn.
 */
package com.sina.anime.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorInt;

import com.tortetor.common.utils.ScreenUtils;

public class CustomStrikeSpan extends ReplacementSpan {
    private int spanFontSize;
    private int spanColor;
    private boolean strikeSpan;

    public CustomStrikeSpan(int fontSize, @ColorInt int color, boolean isSolid) {
        spanFontSize = fontSize;
        spanColor = color;
        strikeSpan = isSolid;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        if (strikeSpan) {
            // setFlags replaces every flag on the copied paint, so anti-aliasing has to be
            // switched back on just below.
            paint.setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG);//设置中划线并加清晰
        }
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtils.dpToPxGlobal(spanFontSize));
        paint.setColor(spanColor);
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence showCharSequence = text.subSequence(start, end);
        Paint cPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = cPaint.getFontMetricsInt();
        // Moves the baseline so the glyph centre meets the line centre: with y=30, ascent=-20,
        // descent=5, top=0 and bottom=40, (30+5+30-20)/2 - 40/2 = 22 - 20 = 2 in integer division,
        // so the text is drawn at baseline 28.
        int transY = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(showCharSequence.toString(), x, transY, cPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence showCharSequence = text.subSequence(start, end);
        Paint cPaint = getCustomTextPaint(paint);
        return (int) cPaint.measureText(showCharSequence.toString());
    }
}
