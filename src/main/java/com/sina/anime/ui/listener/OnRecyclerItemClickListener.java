/*
 * Adds item click and long-press detection to a RecyclerView, which has no item click callback of
 * its own. Each touch event the RecyclerView passes through OnItemTouchListener goes to a
 * GestureDetectorCompat. The gesture callbacks find the child view under the touch point and hand
 * that child's ViewHolder to the abstract onItemClick or onItemLongClick. The listener never
 * intercepts, so children still get their touches. It must be registered on the same RecyclerView
 * given to the constructor, because that view is used for hit-testing.
 */
package com.sina.anime.ui.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView自带的没有点击方法，借助RecyclerView.OnItemTouchListener处理实现点击和长按。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        //构建一个手势处理类，在类内完成点击和长按的判断
        mGestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    /**
     * 拦截器，捕获点击事件，交给手势处理后不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        //这里先转交给手势处理，再去自定义方法中catch Click事件
        mGestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            // Taps on padding or in gaps between items find no child and are ignored.
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != child) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                //执行长按事件
                onItemLongClick(vh);
            }
        }

        /**
         * 单击事件
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (null != child) {
                RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                //执行点击事件
                onItemClick(vh);
            }
            // Reports the tap as consumed even when no item was hit.
            return true;
        }
    }
}
