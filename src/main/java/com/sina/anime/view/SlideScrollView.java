/*
 * Scroll view that takes a gesture away from its children once the finger has moved vertically
 * more than the system touch slop since going down. Vertical drags therefore scroll this view even
 * when they start on a clickable child. All other cases fall through to NestedScrollView's own
 * interception.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class SlideScrollView extends NestedScrollView {

    private int downX;
    private int downY;
    private int mTouchSlop;

    public SlideScrollView(Context context) {
        super(context);
        // Touch slop is scaled for screen density; each constructor sets it the same way.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideScrollView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideScrollView(Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the starting point stays fixed while the
                // content scrolls.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical travel is checked here: with a slop of 8px, a 10px vertical move
                // intercepts the gesture.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
