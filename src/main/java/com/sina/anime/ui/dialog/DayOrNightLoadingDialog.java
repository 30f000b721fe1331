/*
 * Shows a non-cancellable, full-size dialog that plays a day or night transition animation and
 * then closes itself. newInstance stores the direction in the arguments, and configView reads it
 * back and picks the matching Lottie asset. configView also fades a background view in and out,
 * and the dialog dismisses itself when the Lottie animation reports its end.
 */
package com.sina.anime.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.base.BaseDialog;

public class DayOrNightLoadingDialog extends BaseDialog {

    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.animBg)
    LottieAnimationView animBg;
    @BindView(R.id.viewRoot)
    RelativeLayout viewRoot;

    /**
     * Defaults to false, so a dialog whose arguments lack the key plays the day animation.
     */
    private boolean isToNight;

    public static DayOrNightLoadingDialog newInstance(boolean isToNght) {
        Bundle args = new Bundle();
        args.putBoolean("isToNight", isToNght);
        DayOrNightLoadingDialog fragment = new DayOrNightLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_night;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.AppDialogTheme;
    }

    @Override
    protected void configWindow(Window window) {
        setFullSize(window);
    }

    @Override
    protected void onAttachToContext(Context context) {
    }

    @Override
    protected void configView(View view) {
        Bundle bundle = getArguments();
        // With a null bundle, isToNight keeps its default of false and the day asset is chosen.
        if (bundle != null) {
            isToNight = bundle.getBoolean("isToNight");
        }
        // Back presses and outside taps cannot close it; in this class only the dismiss in
        // onAnimationEnd closes it.
        setCancelable(false);
        if (isToNight) {
            animBg.setAnimation("lottie/dayornight/night.json");
        } else {
            animBg.setAnimation("lottie/dayornight/day.json");
        }
        // The background fades in over 500 ms, and then exitBg, which starts after enterBg ends,
        // fades it out over another 500 ms. This makes about one second in total, however long the
        // Lottie animation runs.
        ObjectAnimator enterBg = ObjectAnimator.ofFloat(bgView, "alpha", 0f, 1f);
        ObjectAnimator exitBg = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f);
        enterBg.setDuration(500);
        exitBg.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(exitBg).after(enterBg);
        animatorSet.start();

        animBg.playAnimation();
        // Closing is tied to the end of the Lottie animation, not to the background fade; the
        // start, cancel and repeat callbacks do nothing.
        animBg.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
