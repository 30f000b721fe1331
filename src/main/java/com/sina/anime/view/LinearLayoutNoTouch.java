/*
 * A LinearLayout whose dispatchTouchEvent returns true without calling super, so neither its
 * children nor its own listeners see any touch, yet the event counts as handled and is not passed
 * to views behind it.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutNoTouch extends LinearLayout {
    public LinearLayoutNoTouch(Context context) {
        super(context);
    }

    public LinearLayoutNoTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutNoTouch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
