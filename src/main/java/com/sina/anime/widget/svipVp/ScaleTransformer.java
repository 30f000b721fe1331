/*
 * Scales ViewPager pages from full size in the centred slot down to 0.8565 one page-width away. It
 * recomputes each page's offset from its layout position, the pager's scroll and its padding
 * instead of using the position argument, so it suits pagers whose padding shows neighbouring
 * pages.
 */
package com.sina.anime.widget.svipVp;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    ViewPager mViewPager;
    private static final float MIN_SCALE = 0.8565f;

    public ScaleTransformer(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    private float getPositionConsiderPadding(View page) {
        float pageWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        // With pager width 1000 and padding 100 on each side, pageWidth is 800; a page at left 900
        // with scroll 0 has offset 800, giving 1.0.
        float offset = page.getLeft() - mViewPager.getScrollX() - mViewPager.getPaddingLeft();
        // the position is negative while the page is on the left, positive on the right. [-1, 1]
        return offset / pageWidth;
    }

    @Override
    public void transformPage(View page, float position) {
        float calPosition = getPositionConsiderPadding(page);
        page.setPivotY(page.getHeight() / 2);
        if (calPosition < -1) { // before the left page
            // Pivot on the inner right edge so pages on the left shrink toward the centred page.
            page.setPivotX(page.getWidth() - page.getPaddingRight());
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (calPosition > 1) { // The next page (on the right) in the case of two pages displayed, and any further pages.
            page.setPivotX(page.getPaddingLeft());
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            if (calPosition < 0) { // [0,-1]
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(calPosition));
                page.setPivotX(page.getWidth() - page.getPaddingRight());
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else if (calPosition == 0) {
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (calPosition > 0) { // [1,0]
                // calPosition 0.5 gives 1 - 0.1435 * 0.5 = 0.928; at 1 it equals MIN_SCALE,
                // matching the branch for pages farther right.
                float scaleFactor = 1 - (1 - MIN_SCALE) * calPosition;
                page.setPivotX(page.getPaddingLeft());
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        }
    }
}
