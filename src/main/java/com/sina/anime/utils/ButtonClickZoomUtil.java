/*
 * Plays a short press feedback on a view. Over 300 ms it scales the view from 1.0 down to 0.6 and
 * back to 1.0 on both axes, slowing toward the end.
 */
package com.sina.anime.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

//点击放大放小
public class ButtonClickZoomUtil {
    //放大缩小
    public static void zoom(View view) {
        AnimatorSet ok = new AnimatorSet();
        // The three keyframes split the 300 ms into two legs of about 150 ms each, before the
        // easing is applied. The view always ends at its normal scale.
        ObjectAnimator okAnimator_x = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.6F, 1.0F);
        ObjectAnimator okAnimator_y = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.6F, 1.0F);
        ok.setDuration(300);
        ok.setInterpolator(new DecelerateInterpolator());
        // play(...).with(...) starts both axes together, and the set's decelerate interpolator
        // applies to both of them.
        ok.play(okAnimator_x).with(okAnimator_y);
        ok.start();
    }
}
