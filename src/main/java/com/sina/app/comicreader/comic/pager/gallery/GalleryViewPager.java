package com.sina.app.comicreader.comic.pager.gallery;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the pager reader. Taps on a page come from its TouchImageView (or the edge
 * pages): the middle toggles the menu, the left and right sides turn the page. Turning a page
 * hides the menu. While a zoomed image pans, the image keeps the touch (it disallows
 * interception), so the pager only swipes pages that are not zoomed.
 */
public class GalleryViewPager extends ViewPager {

    public interface OnLockChangedListener {
        void onMenuShowChanged(boolean isShow);
    }

    private OnLockChangedListener mListener;
    private boolean isMenuShowing = false;

    public GalleryViewPager(Context context) {
        super(context);
    }

    public void setListener(OnLockChangedListener listener) {
        mListener = listener;
    }

    /**
     * @param isShow  whether the menu shows
     * @param animate whether the listener is told (false only records the state)
     */
    public void setMenuShow(boolean isShow, boolean animate) {
        if (isMenuShowing == isShow) {
            return;
        }
        isMenuShowing = isShow;
        if (animate && mListener != null) {
            mListener.onMenuShowChanged(isShow);
        }
    }

    public void onTouchImageViewClickCenter() {
        setMenuShow(!isMenuShowing, true);
    }

    public void onTouchImageViewClickLeft() {
        setMenuShow(false, true);
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    public void onTouchImageViewClickRight() {
        setMenuShow(false, true);
        if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range after a pinch on a page: not a swipe
            return false;
        }
    }
}
