/*
 * Base for drawable pieces that animate by changing their own fields. start() builds the animator
 * once from onCreateAnimation, listens to its updates, applies the start delay and starts it. Each
 * frame then calls invalidateSelf so the owner redraws. draw() scales vertically around the centre
 * of drawBounds, calls drawSelf and restores the canvas. stop() ends and discards the animator, so
 * a later start() builds a fresh one. Alpha and the colour filter are only stored here, for
 * subclasses to read.
 */
package com.sina.anime.widget.topic.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Animated drawable piece. It draws itself inside its draw bounds, scaled vertically by scaleY
 * around their centre, and runs the animator from onCreateAnimation while started.
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {

    /**
     * The vertical scale that draw applies; 1 leaves drawing unscaled. SpriteAnimatorBuilder
     * animates it through getScaleY and setScaleY.
     */
    private float scaleY = 1;
    private int alpha = 255;
    private ColorFilter colorFilter;
    /**
     * Start delay in ms, applied every time start() starts an animator.
     */
    private int animationDelay;
    private ValueAnimator animator;
    /**
     * The area draw scales around. It is empty by default and follows setBounds through
     * onBoundsChange, but it can also be set on its own.
     */
    private Rect drawBounds = new Rect();

    /**
     * The animator to run while started, or null for a sprite that does not move by itself.
     */
    public abstract ValueAnimator onCreateAnimation();

    protected abstract void drawSelf(Canvas canvas);

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public Rect getDrawBounds() {
        return drawBounds;
    }

    public void setDrawBounds(Rect drawBounds) {
        setDrawBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        // Stores a new Rect, so later changes to a Rect the caller passed in do not move the
        // sprite.
        this.drawBounds = new Rect(left, top, right, bottom);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setDrawBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // Scales around the centre. With drawBounds top 0 and bottom 100 and scaleY 0.5, content
        // is drawn from 25 to 75.
        canvas.scale(1, scaleY, drawBounds.exactCenterX(), drawBounds.exactCenterY());
        drawSelf(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        // Returning early while running keeps the update listener from being added a second time.
        if (isRunning()) {
            return;
        }
        if (animator == null) {
            // The animator is built only when none is kept. After stop() clears it, the next
            // start() calls onCreateAnimation again.
            animator = onCreateAnimation();
        }
        if (animator != null) {
            animator.addUpdateListener(this);
            animator.setStartDelay(animationDelay);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // Listeners are removed before end(). Otherwise the jump to the final value that end()
            // makes would still call invalidateSelf.
            animator.removeAllUpdateListeners();
            animator.end();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        // Returns false before the first start() and after stop(), since the animator is null
        // then.
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }
}
