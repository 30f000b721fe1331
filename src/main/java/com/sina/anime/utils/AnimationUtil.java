/*
 * Builds and immediately starts property animations on views: translation, alpha, scale and
 * rotation. Most methods put one ObjectAnimator per property into an AnimatorSet, so the
 * properties run together or one after another. The transAnimRunByXY overloads use the view's own
 * ViewPropertyAnimator instead. The class keeps no state, so calls are independent; two calls on
 * the same view and property simply compete for it. Methods that return the AnimatorSet give the
 * caller a handle to cancel it or add listeners, since it is already running.
 */
package com.sina.anime.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

//动画
public class AnimationUtil
{
    /*
     * translationX : view.getWidth();               left right top bottom
     * translationY : view.getHeight();
     *
     * */
    public static void TransAnimRun(View v, float froupX, float toX, float froupY, float toY, long time, Animator.AnimatorListener listenser) {
        // translationX and translationY are pixel offsets from the view's laid-out position, so 0
        // means "at layout position". For example, sliding in from the right uses froupX =
        // view.getWidth() and toX = 0.
        ObjectAnimator TransX = ObjectAnimator.ofFloat(v, "translationX", froupX, toX);
        ObjectAnimator TransY = ObjectAnimator.ofFloat(v, "translationY", froupY, toY);

        // Duration is set on each child rather than on the set, so both axes finish together only
        // because they get the same value.
        TransX.setDuration(time);
        TransY.setDuration(time);

        AnimatorSet TransSet = new AnimatorSet();
        TransSet.playTogether(TransX, TransY);
        TransSet.addListener(listenser);
        TransSet.start();
    }

    //透明度动画
    public static void alphaAnimRun(View v, float froup, float to, long time, final TimeInterpolator timeInterpolator) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", froup, to);
        alphaAnim.setDuration(time);
        AnimatorSet alphaSet = new AnimatorSet();
        // A set holding a single animator lets an interpolator be applied through the set. When
        // timeInterpolator is null, the child keeps its default interpolator.
        alphaSet.playTogether(alphaAnim);
        if (timeInterpolator != null) {
            alphaSet.setInterpolator(timeInterpolator);
        }
        alphaSet.start();
    }

    //透明动画，两个view同时执行
    public static void alphaAnimRunTogether(View v, float froup, float to, View v_2, float froup_2, float to_2, long time, final TimeInterpolator timeInterpolator, Animator.AnimatorListener listenser) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", froup, to);
        alphaAnim.setDuration(time);

        ObjectAnimator alphaAnim_2 = ObjectAnimator.ofFloat(v_2, "alpha", froup_2, to_2);
        alphaAnim_2.setDuration(time);

        AnimatorSet alphaSet = new AnimatorSet();
        // The interpolator is applied to the set, which passes it on to both children, so the two
        // views ease identically and the listener fires once for the pair.
        alphaSet.setInterpolator(timeInterpolator);
        alphaSet.playTogether(alphaAnim, alphaAnim_2);
        alphaSet.addListener(listenser);
        alphaSet.start();
    }

    public static void alphaAnimRun(View v, float froup, float to, long time) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", froup, to);
        alphaAnim.setDuration(time);
        AnimatorSet alphaSet = new AnimatorSet();
        alphaSet.playTogether(alphaAnim);
        alphaSet.start();
    }

    //往返
    public static void alphaAnimRunBack(View v, float froup, float to, long time) {
        ObjectAnimator alphaAnim_1 = ObjectAnimator.ofFloat(v, "alpha", froup, to);
        alphaAnim_1.setDuration(time);

        // The second animator runs the same range backwards. The view ends at froup, and the whole
        // effect takes 2 * time.
        ObjectAnimator alphaAnim_2 = ObjectAnimator.ofFloat(v, "alpha", to, froup);
        alphaAnim_2.setDuration(time);

        AnimatorSet alphaSet = new AnimatorSet();
        // playSequentially starts the reverse leg only after the forward leg ends; playTogether
        // would make the two fight over alpha.
        alphaSet.playSequentially(alphaAnim_1, alphaAnim_2);
        alphaSet.start();
    }

    public static void scalingAnimRun(View v, float scaleX_froup, float scaleX_to, float scaleY_froup, float scaleY_to, long time) {
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scaleX_froup, scaleX_to);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scaleY_froup, scaleY_to);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2);
        // setDuration on the set overrides the children's own durations, so scaleX and scaleY
        // always share time.
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.start();
    }

    /**
     * This overload behaves like the one above, with a listener attached to the set so callbacks
     * cover both axes. scalingAnimRunListenser below does exactly the same.
     */
    public static void scalingAnimRun(View v, float scaleX_froup, float scaleX_to, float scaleY_froup, float scaleY_to, long time, Animator.AnimatorListener listenser) {
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scaleX_froup, scaleX_to);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scaleY_froup, scaleY_to);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2);
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.addListener(listenser);
        scaleSet.start();
    }

    public static void scalingAnimRunListenser(View v, float scaleX_froup, float scaleX_to, float scaleY_froup, float scaleY_to, long time, Animator.AnimatorListener listenser) {
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scaleX_froup, scaleX_to);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scaleY_froup, scaleY_to);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2);
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.addListener(listenser);
        scaleSet.start();
    }

    /**
     * Like scalingAnimRun, but it eases out instead of speeding up, and it returns the running
     * set.
     */
    public static AnimatorSet scalingAnimWithDecelerateInterpolator(View v, float scaleX_froup, float scaleX_to, float scaleY_froup, float scaleY_to, long time) {
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scaleX_froup, scaleX_to);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scaleY_froup, scaleY_to);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2);
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.start();
        return scaleSet;
    }

    public static void scalingAnimWithInterpolator(View view, float v0, float v1, float v2, float v3, long duration, Interpolator interpolator) {
        ObjectAnimator scaleAnimator_1 = ObjectAnimator.ofFloat(view, "scaleX", v0, v1);
        ObjectAnimator scaleAnimator_2 = ObjectAnimator.ofFloat(view, "scaleY", v2, v3);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnimator_1, scaleAnimator_2);
        scaleSet.setDuration(duration);
        scaleSet.setInterpolator(interpolator);
        scaleSet.start();
    }


    /**
     * Scale and alpha share one set, so all three properties use the same duration and
     * deceleration and end on the same frame.
     */
    public static AnimatorSet scalingAndAlphaAnimWithDecelerateInterpolator(View v, float scaleX_froup, float scaleX_to, float scaleY_froup, float scaleY_to, float alpha_froup, float alpha_to, long time) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", alpha_froup, alpha_to);
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scaleX_froup, scaleX_to);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scaleY_froup, scaleY_to);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2, alphaAnim);
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new DecelerateInterpolator());
        scaleSet.start();
        return scaleSet;
    }

    public static void scalingAnimLike(View v, float scale_one, float scale_two,
                                       float scale_one_2, float scale_two_2, long time, Animator.AnimatorListener listenser) {
        // Three keyframes, evenly spaced in time: from scale_one to scale_two, then always back to
        // 1f, whatever values are passed. With time = 400, each leg takes about 200 ms before
        // interpolation.
        ObjectAnimator scaleAnim_1 = ObjectAnimator.ofFloat(v, "scaleX", scale_one, scale_two, 1f);
        ObjectAnimator scaleAnim_2 = ObjectAnimator.ofFloat(v, "scaleY", scale_one_2, scale_two_2, 1f);

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnim_1, scaleAnim_2);
        scaleSet.setDuration(time);
        scaleSet.setInterpolator(new AccelerateInterpolator());
        scaleSet.addListener(listenser);
        scaleSet.start();
    }

    public static void transAnimRunY(View view, float v0, float v1, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", v0, v1);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * This is a bare ObjectAnimator, not a set, so the listener gets this single animator's
     * callbacks.
     */
    public static void transAnimRunY(View view, float v0, float v1, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", v0, v1);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * view.animate() hands back the view's one reusable ViewPropertyAnimator. x and y are absolute
     * positions (left plus translation), not offsets, and a second call on the same view retargets
     * the running motion.
     */
    public static void transAnimRunByXY(View view, float targetX, float targetY, long duration) {
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);
        animator.x(targetX);
        animator.y(targetY);
        animator.start();
    }

    /**
     * setListener stays on that shared per-view animator. The listener-less overload above does
     * not clear it, so a later call on the same view can still trigger this listener.
     */
    public static void transAnimRunByXY(View view, float targetX, float targetY, long duration, Animator.AnimatorListener listener) {
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);
        animator.x(targetX);
        animator.y(targetY);
        animator.setListener(listener);
        animator.start();
    }

    public static AnimatorSet translateAndRota(final View translateView, final View rotateView, float transV0, float transV1, float rotaV0, float rotaV1, long duration) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(translateView, "translationY", transV0, transV1);
        // Each frame calls postInvalidate so the view is redrawn while its translation changes.
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translateView.postInvalidate();
            }
        });
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(rotateView, "rotation", rotaV0, rotaV1);
        // Same per-frame redraw for the rotating view, which may be a different view from
        // translateView.
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotateView.postInvalidate();
            }
        });
        // Measured sizes are 0 until the view has been measured; before layout, the pivot is just
        // 0, 0.
        float rotaLeft = rotateView.getX();
        float rotaTop = rotateView.getY();
        int rotaViewWidth = rotateView.getMeasuredWidth();
        int rotaViewHeight = rotateView.getMeasuredHeight();
        // The pivot is at the bottom centre, so the view swings from its base. The width is halved
        // in integer math, so a width of 101 gives a pivot of 50.
        rotateView.setPivotX(rotaViewWidth / 2);
        rotateView.setPivotY(rotaViewHeight);
        // The overshoot applies only to the rotation. The set gets no interpolator of its own, so
        // the translation keeps its default easing.
        rotateAnimator.setInterpolator(new OvershootInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateAnimator, rotateAnimator);
        // A single set duration drives both the translation and the rotation.
        set.setDuration(duration);
        set.start();

        return set;
    }
}
