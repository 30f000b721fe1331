/*
 * Keeps a clamped progress value and paints it as a ring. setProgress stores the value and asks
 * for a redraw. onMeasure proposes a square of 40dp. onDraw fits the circle inside the padding so
 * the whole stroke stays within the view.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress from 0 to 100: a faint full ring with the done part drawn over it clockwise
 * from the top.
 */
public class RingProgressBar extends View {

    /**
     * Serves both as the clamping bound in setProgress and as the divisor that turns progress into
     * a sweep angle.
     */
    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen density converts the dp sizes used here (3dp stroke, 40dp default size) into
        // pixels.
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the progress arc rounded ends instead of square cuts.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * mDensity);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        // For example 150 becomes 100 and -5 becomes 0, so onDraw never sweeps past a full circle
        // or backwards.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 40dp when the parent leaves the size open, takes the exact size when
        // it is EXACTLY, and takes the smaller of the two when it is AT_MOST.
        int size = (int) (40 * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mPaint.getStrokeWidth();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the path, so half its width is taken off the radius. With an
        // 80px square, no padding and a 6px stroke, r = 40 - 3 = 37.
        float r = Math.min(w, h) / 2f - stroke / 2f;
        // When the padding leaves no room for the stroke, nothing at all is drawn.
        if (r <= 0) {
            return;
        }
        // The centre is placed inside the padded area, so unequal paddings move the ring off the
        // view's middle.
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        // The same paint draws both layers, so the colour has to be set before each call. The
        // track is white with alpha 0x4d.
        mPaint.setColor(0x4dffffff);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The sweep starts at -90 degrees, which is twelve o'clock, and runs clockwise. For
        // example progress 25 gives 360 * 25 / 100 = 90 degrees, ending at three o'clock.
        canvas.drawArc(mRect, -90, 360f * mProgress / MAX, false, mPaint);
    }
}
