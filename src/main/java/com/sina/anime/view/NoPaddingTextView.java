/*
 * TextView that draws its text shifted down by the gap between the font's bottom and descent
 * metrics.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {
    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetricsInt fm= new Paint.FontMetricsInt();
        getPaint().getFontMetricsInt(fm);
        // bottom is at least descent, so the shift is zero or downward. For example, descent 10
        // and bottom 12 move the drawing down 2px.
        canvas.translate(0, fm.bottom - fm.descent);
        super.onDraw(canvas);
    }
}
