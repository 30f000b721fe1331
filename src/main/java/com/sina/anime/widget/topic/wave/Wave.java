/*
 * Draws a row of vertical bars whose heights pulse at random, like a level meter. The container
 * creates one WaveItem per bar, lays them out side by side whenever its bounds change, and each
 * item runs its own 600 ms vertical-scale animation over random keyframes.
 */
package com.sina.anime.widget.topic.wave;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.sina.anime.widget.topic.wave.anim.SpriteAnimatorBuilder;

public class Wave extends SpriteContainer {

    /**
     * Pixel width of each bar, also used as the gap between bars and before the first one.
     */
    private int itemLineWidth;

    public Wave(int count, int itemLineWidth) {
        super(count);
        this.itemLineWidth = itemLineWidth;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Bars are one line width wide, separated by gaps of the same width
        for (int i = 0; i < getChildCount(); i++) {
            Sprite child = getChildAt(i);
            // With itemLineWidth 4, bar 0 spans left+4 to left+8 and bar 1 spans left+12 to
            // left+16.
            int left = bounds.left + itemLineWidth + i * itemLineWidth + i * itemLineWidth;
            child.setDrawBounds(left, bounds.top, left + itemLineWidth, bounds.bottom);
        }

    }

    @Override
    public Sprite[] onCreateChild(int count) {
        WaveItem[] items = new WaveItem[count];
        for (int i = 0; i < count; i++) {
            items[i] = new WaveItem();
            if (Build.VERSION.SDK_INT >= 24) {
                items[i].setAnimationDelay(0);
            }else{
                items[i].setAnimationDelay(0);
            }
        }
        return items;
    }

    private class WaveItem extends RectSprite {

        /**
         * Height scale the bar is drawn at before animating; its animation starts and ends on this
         * value.
         */
        private float startScale;

        WaveItem() {
            startScale = randomValues();
            if (startScale <= 0.15) {
                startScale = 0.15f;
            }
            setScaleY(startScale);
        }

        // Random scale between 0.20 and 0.80 in steps of 0.01
        private float randomValues() {
            return ((int) (Math.random() * 61) + 20) / 100f;
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            // Each of the six keyframes pairs with one scaleY value below; the four middle targets
            // are drawn fresh every time an animation is created.
            float fractions[] = new float[]{0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};
            return new SpriteAnimatorBuilder(this).
                    scaleY(fractions,
                            startScale,
                            randomValues(),
                            randomValues(),
                            randomValues(),
                            randomValues(),
                            startScale).
                    duration(600L).
                    easeInOut(fractions).
                    build();
        }
    }
}
