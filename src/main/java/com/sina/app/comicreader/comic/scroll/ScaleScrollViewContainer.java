/*
 * Wraps the content of a ScaleScrollView and maps touch coordinates through its zoom before
 * children see them. At scale 1 events pass unchanged, when zoomed in they are shifted to unscaled
 * positions, and when zoomed out they are not dispatched at all. It also re-issues the parent's
 * scroll position when its own size changes.
 */
package com.sina.app.comicreader.comic.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * 缩放滚动视图容器，按缩放比修正触摸事件坐标
 *
 */
public class ScaleScrollViewContainer extends LinearLayout {
    private ScaleScrollView mScaleScrollView;

    public ScaleScrollViewContainer(Context context, ScaleScrollView scaleScrollView) {
        super(context);
        this.mScaleScrollView = scaleScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float scale = mScaleScrollView.getScale();
        if (scale == 1f) {//无缩放
            return super.dispatchTouchEvent(ev);
        } else if (scale > 1f) {//放大
            float x = ev.getX();
            float y = ev.getY();
            // Shifting by x/scale − x makes the child see x/scale; at scale 2, x 600 gets offset
            // −300, so the child sees 300. The offset is undone afterwards so callers keep their
            // original coordinates.
            float bx = x / scale - x;
            float by = y / scale - y;
            ev.offsetLocation(bx, by);
            boolean result = super.dispatchTouchEvent(ev);
            ev.offsetLocation(-bx, -by);
            return result;
        } else {//缩小
            return false;//缩小时不向子视图分发事件
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final ViewParent parent = getParent();
        // After a size change, re-issues scrollTo at the current position, but only when the
        // parent is idle, not scaling and not empty.
        if (parent instanceof ComicScrollview) {//空闲时重新校正滚动位置
            ComicScrollview comicScrollview = (ComicScrollview) parent;
            if (!comicScrollview.isScaling() && comicScrollview.isIdle() && !comicScrollview.isEmpty()) {
                TwoDimensionScrollView twoDimensionScrollView = (TwoDimensionScrollView) parent;
                twoDimensionScrollView.scrollTo(twoDimensionScrollView.getScrollX(), twoDimensionScrollView.getScrollY());
            }
        }
    }
}
