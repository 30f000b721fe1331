/*
 * Draws a ShapeSprite's bounds as a rounded rectangle and returns null from onCreateAnimation,
 * supplying no animation of its own.
 */
package com.sina.anime.widget.topic.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectSprite extends ShapeSprite {

    /**
     * Draw shape
     */
    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        if (getDrawBounds() != null) {
            Rect bounds = getDrawBounds();
            paint.setStrokeCap(Paint.Cap.ROUND);
            //绘制圆角矩形
            RectF rectOval = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);// 设置个新的长方形
            // The y radius is half of bounds.bottom, not half the height; top 0 and bottom 40 give
            // a radius of 20.
            canvas.drawRoundRect(rectOval, 30, bounds.bottom / 2, paint);//第二个参数是x半径，第三个参数是y半径
        }
    }

    @Override
    public ValueAnimator onCreateAnimation() {

        return null;
    }
}
