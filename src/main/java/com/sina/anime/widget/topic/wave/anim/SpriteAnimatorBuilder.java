/*
 * Collects scaleY keyframe tracks for one sprite, a duration and an interpolator. build() then
 * joins them into a single ObjectAnimator that repeats without end. Setters may be called in any
 * order before build(). The result suits a Sprite's onCreateAnimation, and Sprite.stop() is what
 * ends it.
 */
package com.sina.anime.widget.topic.wave.anim;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.sina.anime.widget.topic.wave.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an endlessly repeating keyframe animator for a sprite.
 */
public class SpriteAnimatorBuilder {

    /**
     * A Property over the sprite's getter and setter, so the animator writes scaleY directly
     * rather than looking it up by name.
     */
    private static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScaleY();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScaleY(value);
        }
    };

    private final Sprite sprite;
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * Defaults to one 2000 ms cycle with linear timing.
     */
    private long duration = 2000;
    private TimeInterpolator interpolator = new LinearInterpolator();

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * One value per fraction: values[i] is reached at fractions[i] of each cycle.
     */
    public SpriteAnimatorBuilder scaleY(float[] fractions, float... values) {
        // Entries beyond the shorter array are dropped. For example, 4 fractions with 3 values
        // give 3 keyframes.
        Keyframe[] keyframes = new Keyframe[Math.min(fractions.length, values.length)];
        for (int i = 0; i < keyframes.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(SCALE_Y, keyframes));
        return this;
    }

    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Eases in and out within each stretch between the given fractions, so motion slows at every
     * keyframe.
     */
    public SpriteAnimatorBuilder easeInOut(final float... fractions) {
        final TimeInterpolator ease = new AccelerateDecelerateInterpolator();
        // Remaps time stretch by stretch. With fractions 0, 0.5, 1 and input 0.1, the first
        // stretch gives 0.5 × ease(0.2) ≈ 0.048. Input 0.25 maps to 0.25, since the ease is
        // symmetric. Stretches with end ≤ start are skipped, and inputs outside every stretch pass
        // through unchanged, so fractions are expected in ascending order.
        interpolator = input -> {
            for (int i = 0; i < fractions.length - 1; i++) {
                float start = fractions[i];
                float end = fractions[i + 1];
                if (input >= start && input <= end && end > start) {
                    return start + ease.getInterpolation((input - start) / (end - start)) * (end - start);
                }
            }
            return input;
        };
        return this;
    }

    public ValueAnimator build() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite,
                holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        // Repeats without end; only cancelling or ending the animator stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
