/*
 * ViewPager with a switch for swipe paging, enabled by default. Its one-argument setCurrentItem
 * jumps without animation. The flag gates both touch hooks.
 */
package com.sina.anime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlideViewPager extends ViewPager {

    /**
     * Starts true, so the pager behaves like a normal ViewPager until setScanScroll(false) is
     * called.
     */
    private boolean isCanScroll = true;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes from code skip the smooth-scroll animation unless the two-argument form
        // passes true.
        super.setCurrentItem(item, false);
    }

    public void setScanScroll (boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    //重写这两个方法
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means that when the flag is false the super method is not
        // called at all, so the pager's drag state is not updated.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
