/*
 * Keeps a list of strings and an index into it. The TextSwitcher's factory builds both text views,
 * and two TranslateAnimations make the incoming line rise from below while the outgoing one leaves
 * upward. One self-reposting Runnable advances the index on a timer. setData and
 * onAttachedToWindow remove it before posting it again, and onDetachedFromWindow removes it, so at
 * most one chain of it is pending at a time.
 */
package com.sina.anime.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line ticker for the stamina area: shows the marks one at a time, sliding the next one up
 * every three seconds. Hidden while there is nothing to show.
 */
public class TiLiMarkView extends TextSwitcher {

    /**
     * The delay between text changes. It counts from the moment a text is set, so the 400ms slide
     * falls inside it.
     */
    private static final long INTERVAL = 3000;
    /**
     * The duration of each of the two slides.
     */
    private static final long ANIMATION_DURATION = 400;

    private final List<String> mData = new ArrayList<>();
    private int mIndex;
    /**
     * The Runnable posts itself again after each change. It stops by itself once the list holds
     * one item or fewer.
     */
    private final Runnable mNextRunnable = new Runnable() {
        @Override
        public void run() {
            // The size is checked again on each run because setData may have shortened the list
            // since the post.
            if (mData.size() > 1) {
                // The index wraps around the list. With 3 items it goes 0, 1, 2, 0, and so on.
                mIndex = (mIndex + 1) % mData.size();
                setText(mData.get(mIndex));
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TiLiMarkView(Context context) {
        this(context, null);
    }

    public TiLiMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher needs two child views to alternate between, and the factory is called to
        // create each of them with the same style.
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.parseColor("#65361E"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            return textView;
        });
        // The fractions are relative to each view's own height. The new text starts one line below
        // and moves into place, while the old one moves one line up.
        setInAnimation(slide(1f, 0f));
        // Both animations run with the same duration, so the lines move together.
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    public void setData(List<String> data) {
        // Any pending step is removed first, so an old chain cannot keep running alongside the one
        // posted below.
        removeCallbacks(mNextRunnable);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The index is reset so the timer continues from the first item of the new list.
        mIndex = 0;
        if (mData.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // setCurrentText shows the first item without animating, so a new list appears at once.
        setCurrentText(mData.get(0));
        // A single item stays still, so no timer is started for it.
        if (mData.size() > 1) {
            postDelayed(mNextRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the step here stops the timer while the view is off screen.
        removeCallbacks(mNextRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The step is removed before posting, so attaching the view again cannot start a second
        // chain. The ticker goes on from the current mIndex.
        removeCallbacks(mNextRunnable);
        if (mData.size() > 1) {
            postDelayed(mNextRunnable, INTERVAL);
        }
    }
}
