/*
 * RecyclerView that, on every touch event, finds its nearest ViewPager ancestor and stops it from
 * intercepting. The gesture then stays with this list rather than turning the page.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 找到外层的 ViewPager，禁止其拦截触摸事件
        ViewParent parent = this;
        // Walks up the parent chain until it reaches a ViewPager. The view must therefore sit
        // somewhere inside a ViewPager.
        do {
            parent = parent.getParent();
        } while (!(parent instanceof ViewPager));
        // This runs on each event, including ACTION_DOWN, when ViewGroup resets the flag. A
        // ViewGroup also passes this request to its own parents.
        parent.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(e);
    }
}
