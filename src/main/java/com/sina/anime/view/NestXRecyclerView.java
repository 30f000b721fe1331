/*
 * RecyclerView that always reports it cannot scroll vertically and always reports it can scroll
 * horizontally, whatever the direction or position.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NestXRecyclerView extends RecyclerView {

    public NestXRecyclerView(Context context) {
        super(context);
    }

    public NestXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestXRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 永远不可竖向滚动，只报告可横向滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false for both directions, even when the content is taller than the view.
        return false;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returns true for both directions, even at either end of the list.
        return true;
    }
}
