/*
 * Lottie view that loads a fixed asset animation on construction and loops it forever. It plays
 * while attached to a window and is cancelled on detach.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public class MemberLottieImageView extends LottieAnimationView {
    public MemberLottieImageView(Context context) {
        this(context, null);
    }

    public MemberLottieImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberLottieImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The asset paths are relative to the app's assets directory. RESTART with INFINITE repeats
     * makes each loop start again from the first frame.
     */
    private void init() {
        this.setAnimation("lottie/svip/home/nav/data.json");
        this.setImageAssetsFolder("lottie/svip/home/nav/images");
        this.setRepeatMode(LottieDrawable.RESTART);
        this.setRepeatCount(LottieDrawable.INFINITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Because the animation never ends on its own, detaching is the point where it is stopped.
        // Reattaching starts it again.
        if (isAnimating()) {
            cancelAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isAnimating()) {
            playAnimation();
        }
    }
}
