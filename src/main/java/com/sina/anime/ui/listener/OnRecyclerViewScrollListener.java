/*
 * Turns vertical scrolling into hide and show calls on an OnHideListener, with a 20-pixel
 * threshold so small jitters do nothing.
 */
package com.sina.anime.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private OnHideListener mListener;
    private boolean isVisible = true;
    /**
     * Sum of dy in the toggling direction since the last toggle; positive while scrolling toward later items.
     */
    private int distance;
    private static final int DEFAULT_RATE_DISTANCE = 20;//触发显隐的滑动距离阈值

    public OnRecyclerViewScrollListener(OnHideListener listener) {
        mListener = listener;
    }

    /**
     * dx X轴的移动距离；dy Y轴的移动距离
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // This check runs before the current dy is added, so a toggle fires on the scroll event
        // after the total passes 20. For example, dy 15 then 10 gives a total of 25, and the third
        // event calls onHide.
        if (distance > DEFAULT_RATE_DISTANCE && isVisible) {
            if (mListener != null) {
                mListener.onHide();
            }
            isVisible = false;
            distance = 0;
        } else if (distance <= -DEFAULT_RATE_DISTANCE && !isVisible) {
            if (mListener != null) {
                mListener.onShow();
            }
            isVisible = true;
            distance = 0;
        }
        //累计Y轴滑动距离
        if ((isVisible && dy > 0) || (!isVisible && dy < 0)) {
            // Only movement toward the pending toggle is counted; scrolling back the other way
            // keeps the partial total instead of reducing it.
            distance += dy;
        }
    }
}
