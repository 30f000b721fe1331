/*
 * Reports item taps on a RecyclerView through one abstract onItemClick and discards any gesture
 * during which the list scrolled. Touch events go to a GestureDetectorCompat. Its confirmed-tap
 * and long-press callbacks hit-test the touch point and pass the child's ViewHolder on. A scroll
 * listener registered in the constructor sets ignoreTouchEvent whenever dy is nonzero, and each
 * ACTION_DOWN clears it, so the flag applies to one gesture.
 */
package com.sina.anime.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerOnItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public RecyclerOnItemClickListener(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.mGestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new MyGestureListener());
        // 列表滚动时忽略本次触摸，避免误判为点击
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) ignoreTouchEvent = true;
            }
        });
    }

    /**
     * Set by vertical scrolling only; a horizontal scroll with dy 0 leaves taps reported.
     */
    private boolean ignoreTouchEvent = false;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Reset on every new press, so one scroll does not suppress later taps.
        if (e.getAction() == MotionEvent.ACTION_DOWN) ignoreTouchEvent = false;
        mGestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) ignoreTouchEvent = false;
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A long press is reported through onItemClick too, so implementers cannot tell it apart
         * from a tap.
         */
        public void onLongPress(MotionEvent e) {
            if (ignoreTouchEvent) return;
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != child) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
        }

        /**
         * Uses the confirmed single tap, which the detector delivers only after the double-tap
         * window passes, so taps are reported with that delay.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (ignoreTouchEvent) return false;
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != child) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }
    }

}
