/*
 * Draws an image span so it sits vertically centred on the text line, not on the baseline.
 */
package com.sina.anime.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    public CenterAlignImageSpan(Drawable d) {
        super(d);
    }

    //将文字与icon居中 的drawing
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Finds the line's middle from the font metrics, then subtracts half the drawable height.
        // Example: y=100, ascent=-40, descent=10 gives (110+60)/2=85; a 30px drawable gives 70, so
        // it spans 70 to 100, centred on 85.
        int transY = (y + fm.descent + y + fm.ascent) / 2 -
                drawable.getBounds().bottom / 2;

        // save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
