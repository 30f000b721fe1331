/*
 * Draws a loading mark from mFraction, which a repeating one-second linear animator moves from 0
 * to 1. updateAnimation creates the animator only when the view is attached and shown, and it is
 * called on attach and on every visibility change, including those of ancestors, since isShown
 * checks them. Detaching or hiding cancels the animator and drops it, so the next show starts a
 * fresh one. Colour, style id and default size can be changed at any time and take effect on the
 * next draw or layout.
 */
package com.tortetor.common.widget.xrv.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animated loading mark. Indicator id -1 draws a spinning arc like the system progress bar; any
 * other id draws three pulsing balls. The animation runs only while the view is attached and
 * visible.
 */
public class LoadingIndicator extends View {

    public static final int SYS_PROGRESS = -1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mIndicatorId = SYS_PROGRESS;
    /**
     * Size used when the layout gives no exact size, in pixels.
     */
    private int mDefSize;
    private ValueAnimator mAnimator;
    /**
     * Runs from 0 to 1 once per cycle.
     */
    private float mFraction;

    public LoadingIndicator(Context context) {
        this(context, null);
    }

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        // Default size is 30 dp, converted to pixels with the screen density.
        mDefSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        mIndicatorId = indicatorId;
        invalidate();
    }

    public void setDefSize(int defSize) {
        mDefSize = defSize;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default size only when the parent leaves the size open; an exact
        // size from the layout wins, and an at-most limit caps it.
        setMeasuredDimension(resolveSize(mDefSize, widthMeasureSpec), resolveSize(mDefSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        int size = Math.min(w, h);
        // Nothing is drawn while padding leaves no room.
        if (size <= 0) {
            return;
        }
        if (mIndicatorId == SYS_PROGRESS) {
            float stroke = Math.max(2f, size / 10f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is centred on the path, so keeping a full stroke inside the half-size
            // also keeps its outer edge and round caps inside the view.
            float r = size / 2f - stroke;
            mArcRect.set(cx - r, cy - r, cx + r, cy + r);
            // The arc turns once per cycle and its sweep grows and shrinks between 30 and 270 degrees.
            float sweep = 30 + 240 * (float) Math.abs(Math.sin(Math.PI * mFraction));
            // The start angle turns once per cycle, beginning at the top (-90 degrees). The sweep
            // is 30 degrees at fractions 0 and 1 and 270 degrees at 0.5.
            canvas.drawArc(mArcRect, 360 * mFraction - 90, sweep, false, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            float spacing = size / 12f;
            // Three diameters plus two gaps fill the size exactly. Example: a size of 60 gives
            // gaps of 5 and a largest radius of 50 / 6, about 8.3.
            float maxRadius = (size - spacing * 2) / 6f;
            for (int i = 0; i < 3; i++) {
                // Each ball lags the one before it by a third of a cycle.
                float phase = (mFraction + 1 - i / 3f) % 1f;
                // The radius runs from full size at phase 0, down to 30 percent at phase 0.5, and
                // back to full at phase 1.
                float scale = 0.3f + 0.7f * (float) Math.abs(Math.cos(Math.PI * phase));
                // Balls 0, 1 and 2 sit left of, at, and right of the centre, one diameter plus one
                // gap apart.
                float x = cx + (i - 1) * (maxRadius * 2 + spacing);
                canvas.drawCircle(x, cy, maxRadius * scale, mPaint);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            // Creates the animator only if none is running, so repeated visibility changes do not
            // restart it.
            if (mAnimator == null) {
                mAnimator = ValueAnimator.ofFloat(0f, 1f);
                mAnimator.setDuration(1000);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.addUpdateListener(animation -> {
                    mFraction = (float) animation.getAnimatedValue();
                    invalidate();
                });
                mAnimator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Dropping the reference makes the next updateAnimation build and start a new
            // animator.
            mAnimator = null;
        }
    }
}
