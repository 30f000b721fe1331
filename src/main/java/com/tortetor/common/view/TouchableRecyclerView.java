/*
 * RecyclerView that ignores touch for itself until setTouchable(true) is called; the flag starts
 * false.
 */
package com.tortetor.common.view;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class TouchableRecyclerView extends RecyclerView {

    private boolean touchable;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (this.touchable) {
            return super.onInterceptTouchEvent(e);
        }
        // Not intercepting still lets child views receive the events; only the list's own
        // scrolling is switched off.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (this.touchable) {
            return super.onTouchEvent(e);
        }
        return false;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    protected TouchableRecyclerView() {
        super(null);
    }
}
