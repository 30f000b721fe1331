package com.sina.anime.widget.topic.wave;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Sprite that paints one filled shape in its colour, scaled by the sprite's alpha and passed
 * through its colour filter.
 */
public abstract class ShapeSprite extends Sprite {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = 0xffff4d78;

    public ShapeSprite() {
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    protected final void drawSelf(Canvas canvas) {
        int alpha = (mColor >>> 24) * getAlpha() / 255;
        mPaint.setColor((mColor & 0x00ffffff) | (alpha << 24));
        mPaint.setColorFilter(getColorFilter());
        drawShape(canvas, mPaint);
    }

    public abstract void drawShape(Canvas canvas, Paint paint);
}
