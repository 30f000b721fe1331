/*
 * Scrolls a single first child in both directions inside a frame layout, driven by touch drags,
 * flings and a vertical smooth-scroll animation. Touch moves become scrollBy calls. On release the
 * velocity tracker picks either a fling, which an OverScroller runs frame by frame through
 * computeScroll, or a plain stop. Every move goes through the overridden scrollTo, which clamps
 * each axis to the child's size minus the padded view. The drag, fling and animation flags feed
 * getScrollState. The end of a drag, fling or animation is reported by calling onScrollChanged
 * with the current position.
 */
package com.sina.app.comicreader.comic.scroll;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.app.comicreader.comic.base.ReaderConstant;

public class TwoDimensionScrollView extends FrameLayout {

    protected float mLastTouchX;
    protected float mLastTouchY;
    protected int mTouchSlop;
    /**
     * Shared by fling, computeScroll and preScroll; whether it is finished decides if a fling is
     * still in progress.
     */
    private OverScroller mScroller;
    private boolean mDragging = false;
    private boolean mFling = false;

    private int mMaximumVelocity, mMinimumVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Extra vertical offset added to every fling frame in computeScroll; set by preScroll and
     * cleared when the fling ends.
     */
    private int preScrollOffset = 0;
    private Animator.AnimatorListener mAnimatorListener;
    /**
     * Non-null only from the start of a smooth scroll until the shared listener sees it end or be
     * cancelled.
     */
    private ValueAnimator mSmoothScrollAnimation = null;

    public TwoDimensionScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TwoDimensionScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoDimensionScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Lazily creates one listener that every smooth scroll reuses. On end or cancel it drops the
     * animation reference, so isSmoothScrolling turns false, and it reports the settled position
     * through onScrollChanged with equal old and new values.
     */
    private Animator.AnimatorListener getAnimatorListener() {
        if (mAnimatorListener == null) {
            mAnimatorListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mSmoothScrollAnimation = null;
                    onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mSmoothScrollAnimation = null;
                    onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        return mAnimatorListener;
    }

    /**
     * Slop and velocity limits are scaled for the screen density. The velocity tracker is obtained
     * once here and reused across gestures through clear.
     */
    private void init(Context context) {
        mScroller = new OverScroller(context);
        mVelocityTracker = VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * While the scroller is running, each draw moves to the scroller's current point, shifted
     * vertically by preScrollOffset, and posts another invalidate to get the next frame. The first
     * call after a fling has finished clears the fling flag and offset, then reports the end with
     * the fling's start point as the old position.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            oldFlingX = mScroller.getCurrX();
            oldFlingY = mScroller.getCurrY();
            scrollTo(x, preScrollOffset != 0 ? y + preScrollOffset : y);
            postInvalidate();
        } else {
            if (mFling) {
                preScrollOffset = 0;
                mFling = false;
                onScrollChanged(getScrollX(), getScrollY(), mScroller.getStartX(), mScroller.getStartY());
            }
        }
    }


    private int oldScrollX;
    private int oldScrollY;
    private int oldFlingX;
    private int oldFlingY;

    /**
     * Dragging wins over fling, and a running smooth-scroll animation is reported as the fling
     * state.
     */
    public int getScrollState() {
        if (isDragging()) {
            return ReaderConstant.SCROLL_STATE_TOUCH_SCROLL;
        } else if (isFling() || isSmoothScrolling()) {
            return ReaderConstant.SCROLL_STATE_FLING;
        }

        return ReaderConstant.SCROLL_STATE_IDLE;
    }

    public boolean isDragging() {
        return mDragging;
    }

    public boolean isFling() {
        return mFling;
    }

    public boolean isIdle() {
        return !isDragging() && !isFling() && !isSmoothScrolling();
    }

    public boolean isSmoothScrolling() {
        return mSmoothScrollAnimation != null && mSmoothScrollAnimation.isStarted();
    }

    /**
     * Does nothing without a child. The range on each axis is the child size minus the padded
     * view, floored at 0, so a child no bigger than the view cannot fling on that axis. For
     * example, a view height of 800 and a child height of 3000 give a maximum Y of 2200.
     */
    public void fling(int velocityX, int velocityY) {
        if (getChildCount() > 0) {
            mFling = true;

            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int bottom = getChildAt(0).getHeight();
            int right = getChildAt(0).getWidth();

            oldFlingX = getScrollX();
            oldFlingY = getScrollY();
            mScroller.fling(getScrollX(),
                    getScrollY(),
                    velocityX,
                    velocityY,
                    0,
                    Math.max(0, right - width),
                    0,
                    Math.max(0, bottom - height));
            postInvalidate();
        }
    }


    /**
     * Width follows the normal child spec after padding. Height is UNSPECIFIED, so the child may
     * be taller than this view and be scrolled vertically.
     */
    @Override
    protected void measureChild(@NonNull View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final ViewGroup.LayoutParams lp = child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight(), lp.width);
        final int childHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void measureChildWithMargins(@NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() +
                        lp.leftMargin + lp.rightMargin
                        + widthUsed, lp.width);

        // In an UNSPECIFIED spec the size is only a hint, so the margins do not limit the child's
        // height.
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

    }

    /**
     * Takes the gesture away from children once a move passes the touch slop on either axis from
     * the down point; onTouchEvent then handles the moves. A down stops any running fling or
     * smooth scroll, so a touch catches the content in place.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float xf = e.getX();
                // Distances are truncated to whole pixels before they are compared with the slop.
                float y = (int) Math.abs(e.getY() - mLastTouchY);
                float x = (int) Math.abs(xf - mLastTouchX);
                if (y > mTouchSlop || x > mTouchSlop) {
                    mDragging = true;
                    mVelocityTracker.addMovement(e);
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                stopScrollAnim();

                mVelocityTracker.clear();
                mVelocityTracker.addMovement(e);
                // Both interception and onTouchEvent measure move deltas from this point.
                mLastTouchX = e.getX();
                mLastTouchY = e.getY();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mDragging = false;
                mVelocityTracker.clear();
                break;
            }
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-applying the current offset runs it through the clamp, so a child that shrank in
        // layout pulls the scroll back into range.
        scrollTo(getScrollX(), getScrollY());
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent e) {
        // Every event goes into the tracker, including the down that this method claims by
        // returning true.
        mVelocityTracker.addMovement(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                oldScrollX = getScrollX();
                oldScrollY = getScrollY();

                float x = e.getX();
                float y = e.getY();
                float dy = mLastTouchY - y;
                float dx = mLastTouchX - x;

                // When moves arrive here without interception, the drag starts at this point once
                // the slop is passed.
                if (!mDragging && (Math.abs(dy) > mTouchSlop || Math.abs(dx) > mTouchSlop)) {
                    mDragging = true;
                }

                if (mDragging) {
                    // The last touch advances only by the whole pixels scrolled, so fractions
                    // carry over to the next move.
                    int sx = (int) dx;
                    int sy = (int) dy;
                    scrollBy(sx, sy);
                    mLastTouchX -= sx;
                    mLastTouchY -= sy;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                boolean isDragged = mDragging;
                mDragging = false;

                // Velocity is in pixels per second, capped at the maximum fling velocity. It is
                // negated because a finger moving down should lower the scroll Y. A fling starts
                // if either axis beats the minimum; otherwise a release after a drag reports the
                // end at once.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocityX = (int) mVelocityTracker.getXVelocity();
                int initialVelocityY = (int) mVelocityTracker.getYVelocity();
                if ((Math.abs(initialVelocityX) > mMinimumVelocity || Math.abs(initialVelocityY) > mMinimumVelocity)) {
                    fling(-initialVelocityX, -initialVelocityY);
                } else if (isDragged) {
                    onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                }
                break;
            }

            // A cancel aborts any fling and always reports the current position, even when no drag
            // had started.
            case MotionEvent.ACTION_CANCEL: {
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                break;
            }

            case MotionEvent.ACTION_DOWN:
                return true;

            default:
                break;
        }

        return super.onTouchEvent(e);
    }


    /**
     * During a fling, y is stored and added to every later fling frame instead of being applied
     * once; a second call replaces the first value rather than adding to it. When no fling is
     * running, it scrolls by y at once.
     */
    public void preScroll(int y) {
        if (!mScroller.isFinished()) {
            preScrollOffset = y;
        } else {
            scrollBy(0, y);
            preScrollOffset = 0;
        }
    }

    /**
     * Limits n to the range 0 to child minus my, where my is the view size and child the content
     * size on one axis; content no larger than the view always gives 0. With my 800 and child
     * 3000: -50 gives 0, 2500 gives 2200, and 1000 stays 1000.
     */
    private int clamp(int n, int my, int child) {
        if (my >= child || n < 0) {
            /* my >= child is this case:
             *                    |--------------- me ---------------|
             *     |------ child ------|
             * or
             *     |--------------- me ---------------|
             *            |------ child ------|
             * or
             *     |--------------- me ---------------|
             *                                  |------ child ------|
             *
             * n < 0 is this case:
             *     |------ me ------|
             *                    |-------- child --------|
             *     |-- getScrollX() --|
             */
            return 0;
        }

        if ((my + n) > child) {
            /* this case:
             *                    |------ me ------|
             *     |------ child ------|
             *     |-- getScrollX() --|
             */
            return child - my;
        }

        return n;
    }

    /**
     * Drags, flings, layout and animation frames all end up here. With no child the call is
     * ignored; otherwise each axis is clamped against the padded view size before the offset is
     * applied.
     */
    @Override
    public void scrollTo(int x, int y) {
        // we rely on the fact the View.scrollBy calls scrollTo.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            x = clamp(x, getWidth() - getPaddingRight() - getPaddingLeft(), child.getWidth());
            y = clamp(y, getHeight() - getPaddingBottom() - getPaddingTop(), child.getHeight());
            if (x != getScrollX() || y != getScrollY()) {
                super.scrollTo(x, y);
            }
        }
    }

    /**
     * 竖直方向
     *
     * @param y
     * @param duration
     */
    public void smoothScrollByVertical(int y, int duration) {
        // Stops any fling and any earlier animation first, so only one source moves the view. A
        // negative duration falls back to 300 ms.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        stopScrollAnim();

        mSmoothScrollAnimation = ValueAnimator.ofInt(0, y);
        mSmoothScrollAnimation.setDuration(duration < 0 ? 300 : duration);
        mSmoothScrollAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int preValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame adds only the change since the last frame to the current scroll Y, so
                // movement made between frames is kept. For example, values 0, 40, 100 scroll by
                // 40 and then 60. Deltas cut off by the clamp at an edge are not carried forward.
                scrollTo(getScrollX(), (Integer) animation.getAnimatedValue() - preValue + getScrollY());
                preValue = (Integer) animation.getAnimatedValue();
            }
        });

        mSmoothScrollAnimation.addListener(getAnimatorListener());
        mSmoothScrollAnimation.start();
    }


    /**
     * Cancelling fires the shared listener, which clears the reference and reports the position.
     */
    public void stopScrollAnim() {
        if (mSmoothScrollAnimation != null && mSmoothScrollAnimation.isStarted()) {
            mSmoothScrollAnimation.cancel();
        }
    }
}
