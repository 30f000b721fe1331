/*
 * Groups child sprites that onCreateChild(count) creates once, in the constructor. Each child's
 * callback is this container, so a child's invalidation or scheduling is passed up as the
 * container's own. start() and stop() run the container's own step first, which has no animator,
 * then forward to each child. isRunning is true while any child runs.
 */
package com.sina.anime.widget.topic.wave;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Sprite made of child sprites from onCreateChild. It draws and starts/stops all of them, and
 * redraws itself whenever a child changes.
 */
public abstract class SpriteContainer extends Sprite implements Drawable.Callback {

    /**
     * Fixed at construction. Its length is whatever onCreateChild returns, which may differ from
     * count.
     */
    private final Sprite[] sprites;

    public SpriteContainer(int count) {
        // Called from this constructor, so field initialisers in a subclass have not yet run when
        // onCreateChild executes.
        sprites = onCreateChild(count);
        for (Sprite sprite : sprites) {
            sprite.setCallback(this);
        }
    }

    public abstract Sprite[] onCreateChild(int count);

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        // The children animate; the container itself does not.
        return null;
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        for (Sprite sprite : sprites) {
            // Each child's canvas changes are undone before the next child draws.
            int count = canvas.save();
            sprite.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void start() {
        super.start();
        for (Sprite sprite : sprites) {
            sprite.start();
        }
    }

    @Override
    public void stop() {
        super.stop();
        for (Sprite sprite : sprites) {
            sprite.stop();
        }
    }

    @Override
    public boolean isRunning() {
        for (Sprite sprite : sprites) {
            if (sprite.isRunning()) {
                return true;
            }
        }
        // The container's own animator is always null, so this is false once no child runs.
        return super.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any child change redraws the whole container.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
