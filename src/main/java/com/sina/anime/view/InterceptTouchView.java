/*
 * A plain view that consumes every touch reaching it by returning true from onTouchEvent, so views
 * beneath it and its parent's own touch handling never receive those events.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class InterceptTouchView extends View {
    public InterceptTouchView(Context context) {
        super(context);
    }

    public InterceptTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
