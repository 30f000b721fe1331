/*
 * Redraws a run of text at a fixed size converted with dpToPxRounded, keeping the host paint's
 * colour and style, and centres it vertically between the line's top and bottom. getSize and draw
 * build the same paint, so the reserved width equals the drawn width.
 */
package com.sina.anime.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.tortetor.common.utils.ScreenUtils;

public class CustomVerticalCenterSpan extends ReplacementSpan {
    private int fontSizeSp;

    public CustomVerticalCenterSpan(int fontSize) {
        fontSizeSp = fontSize;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(ScreenUtils.dpToPxRounded(fontSizeSp));
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence showCharSequence = text.subSequence(start, end);
        Paint cPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = cPaint.getFontMetricsInt();
        // The baseline is shifted by the gap between the text's centre (y plus half of ascent plus
        // descent) and the line's centre ((top+bottom)/2).
        int transY = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(showCharSequence.toString(), x, transY, cPaint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence showCharSequence = text.subSequence(start, end);
        Paint cPaint = getCustomTextPaint(paint);
        // fm is left unchanged, so the line's height is still set by the surrounding text and not
        // by this span's size.
        return (int) cPaint.measureText(showCharSequence.toString());
    }
}
