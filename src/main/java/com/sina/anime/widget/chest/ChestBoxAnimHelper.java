/*
 * Drives the chest animations on Android views: a move-and-enlarge of the chest toward the screen
 * centre, a near-instant return, a shake played with a spinning light, and a looping twinkle over
 * three star images. The move stores its coordinates in fields that the return reads back, so the
 * move must run first. The star animators and their set are built on the first play and reused by
 * pause and resume until cancel or onDestory drops them.
 */
package com.sina.anime.widget.chest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.tortetor.common.utils.ScreenUtils;

public class ChestBoxAnimHelper {

    private static final float CHEST_SCALE_RADIO = 1.9f;

    private static final int CHEST_TRANS_DURATION = 1000;

    private static final int STAR_ANIM_DURATION = 800;

    /**
     * Kept across calls so repeated plays reuse the same animators; null means not yet built or
     * already cancelled.
     */
    private ObjectAnimator star1Anim;
    private ObjectAnimator star2Anim;
    private ObjectAnimator star3Anim;

    private AnimatorSet starAnimSet;


    /**
     * Start and end positions of the last forward move, read by the reverse; all zero before the
     * first move and after onDestory.
     */
    private int transFromX;

    private int transFromY;

    private int transToX;

    private int transToY;

    public ChestBoxAnimHelper() {
    }


    /**
     * Moves the view from its layout position to the screen-centred spot while scaling it, over
     * one second; the listener is told when the set ends.
     */
    public void playTranslationScaleAnim(View v, ChestBoxAnimListener animatorListener) {
        int fromX = v.getLeft();
        int fromY = v.getTop();

        // Left edge that centres the view's width on the screen: on a 1080-wide screen a 200-wide
        // view goes to 540 - 100 = 440.
        int toX = ScreenUtils.getScreenWidth() / 2 - (v.getRight() - v.getLeft()) / 2;
        int toY = ScreenUtils.getScreenHeight() / 2 - (v.getBottom() - v.getTop()) / 2;

        transFromX = fromX;
        transFromY = fromY;
        transToX = toX;
        transToY = toY;

        ObjectAnimator tranXAnim = ObjectAnimator.ofFloat(v, View.X, fromX, toX);
        ObjectAnimator tranYAnim = ObjectAnimator.ofFloat(v, View.Y, fromY, toY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0f, CHEST_SCALE_RADIO);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0f, CHEST_SCALE_RADIO);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranXAnim, tranYAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(CHEST_TRANS_DURATION);
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }


    /**
     * Replays the last recorded move backwards in 10 ms, acting as an almost instant reset.
     */
    public void reverseTranslationScaleAnim(View v) {
        ObjectAnimator tranXAnim = ObjectAnimator.ofFloat(v, View.X, transToX, transFromX);
        ObjectAnimator tranYAnim = ObjectAnimator.ofFloat(v, View.Y, transToY, transFromY);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(v, View.SCALE_X, 2.0f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(v, View.SCALE_Y, 2.0f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tranXAnim, tranYAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(10);
        animatorSet.start();

    }

    public void playRotationAnim(ImageView chestView, ImageView lightView, ChestBoxAnimListener animatorListener) {

        // Rocks the chest through these angles in 300 ms; four repeats make five passes, 1500 ms
        // in all, matching the light's full turn below.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(chestView, View.ROTATION, 0, 10, 20, 10, 0, -30, -10);
        rotationAnim.setRepeatCount(4);
        rotationAnim.setDuration(300);

        ObjectAnimator lightAnim = ObjectAnimator.ofFloat(lightView, View.ROTATION, 360f);
        lightAnim.setDuration(1500);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotationAnim, lightAnim);
        animatorSet.addListener(animatorListener);
        animatorSet.start();

    }


    /**
     * Nine alpha values over 2400 ms give 300 ms steps, so star one dips at 300 ms, star two at
     * 1200 ms and star three at 2100 ms before the cycle restarts.
     */
    public void playStarAlphaAnim(ImageView star1, ImageView star2, ImageView star3) {
        star1.setVisibility(View.VISIBLE);
        star2.setVisibility(View.VISIBLE);
        star3.setVisibility(View.VISIBLE);

        if (star1Anim == null) {
            star1Anim = ObjectAnimator.ofFloat(star1, View.ALPHA, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
            star1Anim.setRepeatCount(ValueAnimator.INFINITE);
            star1Anim.setRepeatMode(ValueAnimator.RESTART);
        }

        if (star2Anim == null) {
            star2Anim = ObjectAnimator.ofFloat(star2, View.ALPHA, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f);
            star2Anim.setRepeatCount(ValueAnimator.INFINITE);
            star2Anim.setRepeatMode(ValueAnimator.RESTART);
        }

        if (star3Anim == null) {
            star3Anim = ObjectAnimator.ofFloat(star3, View.ALPHA, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f);
            star3Anim.setRepeatCount(ValueAnimator.INFINITE);
            star3Anim.setRepeatMode(ValueAnimator.RESTART);
        }

        if (starAnimSet == null) {
            starAnimSet = new AnimatorSet();
            starAnimSet.setDuration(STAR_ANIM_DURATION * 3);
            starAnimSet.playTogether(star1Anim, star2Anim, star3Anim);
        }

        starAnimSet.start();
    }

    /**
     * Ends the set rather than pausing it; resume calls start again, so the cycle begins from its
     * first keyframe.
     */
    public void pauseStarAlphaAnim() {
        if (starAnimSet != null && starAnimSet.isStarted() && starAnimSet.isRunning()) {
            starAnimSet.end();
        }
    }

    public void resumeStarAlphaAnim() {
        if (starAnimSet != null) {
            starAnimSet.start();
        }
    }

    /**
     * Cancels and drops the set and all three animators so the next play rebuilds them, possibly
     * for other views.
     */
    public void cancleStarAlphaAnim() {
        if (starAnimSet != null) {
            if (starAnimSet.isRunning()) {
                starAnimSet.cancel();
            }
            starAnimSet = null;
        }

        if (star1Anim != null) {
            if (star1Anim.isRunning()) {
                star1Anim.cancel();
            }
            star1Anim = null;
        }

        if (star2Anim != null) {
            if (star2Anim.isRunning()) {
                star2Anim.cancel();
            }
            star2Anim = null;
        }

        if (star3Anim != null) {
            if (star3Anim.isRunning()) {
                star3Anim.cancel();
            }
            star3Anim = null;
        }
    }


    public void onDestory() {
        transFromX = transFromY = transToX = transToY = 0;
        this.cancleStarAlphaAnim();
    }

}
