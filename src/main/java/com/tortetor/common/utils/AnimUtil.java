/*
 * Animates a view's rotation property between two angles at a constant speed using ObjectAnimator.
 */
package com.tortetor.common.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimUtil {

    // 以线性速度从起始角度旋转到结束角度
    public static void rotate(View view, float curValue, float endValue,
                              int duration) {
        // The animation starts from curValue, not from the view's current rotation, so a value
        // that does not match makes the view jump first.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "rotation", curValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();
    }
}
