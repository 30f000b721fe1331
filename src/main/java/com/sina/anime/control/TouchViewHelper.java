package com.sina.anime.control;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时半透明的点击反馈
 */
public class TouchViewHelper {

    /**
     * Each view turns half transparent while pressed and opaque again on release or cancel. The
     * touch is not consumed, so the views' click listeners still run.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void makeHalfAlphaView(View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            });
        }
    }
}
