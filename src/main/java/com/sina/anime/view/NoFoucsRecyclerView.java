/*
 * RecyclerView that never handles touches in its own onTouchEvent, so dragging the view itself
 * does not scroll it.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoFoucsRecyclerView extends RecyclerView{
    public NoFoucsRecyclerView(Context context) {
        super(context);
    }

    public NoFoucsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFoucsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 不消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture is reported as not consumed, starting with ACTION_DOWN. Children can still
        // receive events through normal dispatch.
        return false;
    }
}
