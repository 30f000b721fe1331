/*
 * Adds pinch and animated zoom to a two-dimensional scroll view, and turns taps into page scrolls
 * and menu toggling. Touch events go first to a ScaleGestureDetector. Its callbacks record the
 * starting scale, scroll and focus point, then drive scaleTo, which lays out the first child at
 * the new size and scrolls so the focus point stays put. If a pinch ends outside the 1.0–2.5
 * range, smoothScaleTo animates back into it. Once scaling stops, a runnable posted to the view
 * calls the subclass's onScaleEnd, and dispatchDraw applies the same scale to the canvas.
 */
package com.sina.app.comicreader.comic.scroll;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

import com.sina.app.comicreader.utils.ReaderUtils;

/**
 * 缩放2维卷轴
 *
 */

abstract class ScaleScrollView extends TwoDimensionScrollView {
    private final float maxScaleFactor = 2.5f;//最大放大级别
    private final float mMinScaleFactor = 1.0f;//最小缩小级别
    /**
     * A pinch may overshoot to 3.125 or undershoot to 0.75. On release, onTouchEvent animates back
     * to 2.5 or 1.0.
     */
    private final float mSuperMaxScaleFactor = 3.125f;//手势最大放大级别
    private final float mSuperMinScaleFacotr = 0.75f;//手势最小缩小级别
    private ScaleGestureDetector mScaleGestureDetector;//缩放手势
    private PointF mScalePoint;//缩放点
    private float mScale = 1.0f;//缩放比
    private GestureDetector mGestureDetector;//双击，单击监听器
    private boolean isMenuHideEnable = true;//菜单是否能够再次隐藏
    private boolean mIsGestureScaling;//是否处于手势缩放中
    private boolean mIsAnimScaling;//动画缩放中
    private boolean isMenuShowing = false;//菜单是否显示
    private boolean mIsOnDoubleTap;//预留判断双击
    private boolean mIsOnSingleTapConfirmed;//预留判断单击
    /**
     * Snapshot taken in onScaleBegin, and every scaleTo call computes its scroll from it. Scaling
     * therefore needs a preceding onScaleBegin, and animated scaling reuses the last pinch's
     * snapshot.
     */
    private float mBeginScale;//缩放开始时缩放值
    private int mBeginScrollX;//缩放开始时x滚动值
    private int mBeginScrollY;//缩放开始时y滚动值
    private float mBeginFocusX;//缩放开始时横向点
    private float mBeginFocusY;//缩放开始时纵向点

    public ScaleScrollView(Context context) {
        super(context);
        init();
    }

    public ScaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScalePoint = new PointF();
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new MyOnScaleGestureListener());
    }

    /**
     * 根据缩放比，布局
     *
     * @param scale 缩放比
     */
    private void layout(float scale) {
        // From 1.0 up, the child is laid out at its measured size times the scale, so 1080×5000 at
        // 1.5 becomes 1620×7500. Below 1.0 the child is only reset to its measured size when it is
        // wider than that, and the shrinking is left to the canvas scale in dispatchDraw.
        if (scale >= 1f) {
            getChildAt(0).layout(0, 0, Math.round(getChildAt(0).getMeasuredWidth() * scale), Math.round(getChildAt(0).getMeasuredHeight() * scale));
        } else {
            if (getChildAt(0).getWidth() > getChildAt(0).getMeasuredWidth()) {
                getChildAt(0).layout(0, 0, getChildAt(0).getMeasuredWidth(), Math.round(getChildAt(0).getMeasuredHeight()));
            }
        }
    }

    Runnable mScaleEndRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checks the conditions at run time, since scaling may have restarted or the
            // activity may be closing after the post.
            if (!isScaling() && !ReaderUtils.isActivityFinishing(getContext())) {
                onScaleEnd();
            }
        }
    };

    /**
     * 提交缩放结束消息
     */
    private void postScaleEnd() {
        if (!isScaling()) {
            // Removing any pending copy first means several calls before the next loop turn
            // produce one onScaleEnd.
            removeCallbacks(mScaleEndRunnable);
            post(mScaleEndRunnable);
        }
    }

    /**
     * 缩放到某个比例
     *
     * @param scale 目标缩放比
     */
    private void scaleTo(float scale) {
        scale = Math.max(mSuperMinScaleFacotr, Math.min(scale, mSuperMaxScaleFactor));
        if (mScale != scale) {
            layout(scale);
            int y;
            // Keeps the content point under the focus fixed: new scroll = (focus + beginScroll) ×
            // scale / beginScale − focus. With focus 500, beginScroll 1000, beginScale 1 and scale
            // 2, this gives 3000 − 500 = 2500.
            y = (int) ((mBeginFocusY + mBeginScrollY) * scale / mBeginScale - mBeginFocusY);
            // If the viewport bottom would pass the scaled child height, y is pulled back so the
            // bottom edges align.
            if (getHeight() + y > getChildAt(0).getHeight() * scale) {
                y = (int) (getChildAt(0).getHeight() * scale - getHeight());
            }
            scrollTo(
                    (int) ((mBeginFocusX + mBeginScrollX) * scale / mBeginScale - mBeginFocusX),
                    y
            );
            postInvalidate();
            // Stored after scrolling, and read by dispatchDraw, getScale and the container's touch
            // mapping.
            mScale = scale;
        }
    }

    /**
     * 设置缩放初始值
     *
     * @param beginScale  缩放初始值
     * @param beginScrollX scrollX
     * @param beginScrollY scrollY
     * @param beginFocusX beginFocusX
     * @param beginFocusY beginFocusY
     */
    private void setBeginScaleStatus(float beginScale, int beginScrollX, int beginScrollY, float beginFocusX, float beginFocusY) {
        this.mBeginScale = beginScale;
        this.mBeginScrollX = beginScrollX;
        this.mBeginScrollY = beginScrollY;
        this.mBeginFocusX = beginFocusX;
        this.mBeginFocusY = beginFocusY;
    }

    /**
     * 设置是否允许下次隐藏菜单
     *
     * @param isMenuHideEnable 是否允许隐藏
     */
    public void setMenuHideEnable(boolean isMenuHideEnable) {
        this.isMenuHideEnable = isMenuHideEnable;
    }

    /**
     * 弹出菜单
     *
     * @param isShow 是否显示
     * @param isAnimEnable 是否通知菜单变化
     */
    public void setMenuShow(boolean isShow, boolean isAnimEnable) {
        // Once hiding is disabled and the menu is showing, every call is ignored, so the menu
        // stays up.
        if (!isMenuHideEnable && isMenuShowing) {
            return;
        }
        // The listener fires only on a real change, and only when isAnimEnable is set.
        if (isMenuShowing != isShow) {
            isMenuShowing = isShow;
            if (isAnimEnable) {
                if (isMenuHideEnable || isMenuShowing) {
                    onMenuShowChanged(isMenuShowing, true);
                }
            }
        }
    }

    /**
     * 正在缩放
     *
     * @return true 正在缩放，false 未缩放
     */
    public boolean isScaling() {
        return mIsGestureScaling || mIsAnimScaling;
    }

    /**
     * 获取缩放比
     *
     * @return 当前缩放比
     */
    public float getScale() {
        return mScale;
    }

    public boolean isMenuHideEnable() {
        return isMenuHideEnable;
    }

    /**
     * 缩放手势监听器
     */
    class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // super.onScale returns false, so the detector keeps accumulating and its factor stays
            // relative to the gesture start, matching mBeginScale. Begin 1.0 with a span grown
            // 1.8× gives scale 1.8.
            if (detector.getScaleFactor() != 1) {
                scaleTo(mBeginScale * detector.getScaleFactor());
            }
            return super.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            setBeginScaleStatus(mScale, getScrollX(), getScrollY(), detector.getFocusX(), detector.getFocusY());
            // While this flag is set, onTouchEvent consumes every event instead of scrolling.
            mIsGestureScaling = true;
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);

        }
    }

    /**
     * 单击，双击事件监听器
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!isFling()) {//滚动中不处理单击
                // The top and bottom 2/7 of the height are page zones. With height 1400, per is
                // 400: a tap at y ≤ 400 scrolls up 933 px and shows the menu, y ≥ 1000 scrolls
                // down and hides it, and anything between toggles the menu.
                int per = 2 * getHeight() / 7;
                if (e.getY() <= per) {
                    smoothScrollByVertical((int) (-2f * getHeight() / 3f), -1);
                    setMenuShow(true, true);
                } else if (e.getY() >= getHeight() - per) {
                    smoothScrollByVertical((int) (2f * getHeight() / 3f), -1);
                    setMenuShow(false, true);
                } else {
                    setMenuShow(!isMenuShowing, true);
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap is treated as one more single tap.
            onSingleTapConfirmed(e);
            return false;
        }
    }

    /**
     * 缩放结束后的回调
     */
    abstract void onScaleEnd();

    /**
     * 菜单弹出与隐藏改变
     *
     * @param isOnMenuShow 准备显示还是准备隐藏菜单
     */
    abstract void onMenuShowChanged(boolean isOnMenuShow, boolean isAnim);

    /**
     * 执行缩放动画
     *
     * @param endScale 目标缩放比
     */
    private void smoothScaleTo(float endScale) {
        // Set before start so that isScaling is true at once. Each 300 ms frame goes through
        // scaleTo, so clamping and focus tracking apply.
        mIsAnimScaling = true;
        ValueAnimator animator = ValueAnimator.ofFloat(mScale, endScale);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(mAnimatorListener);
        animator.start();
    }

    Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            mIsAnimScaling = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mIsAnimScaling = false;
            // End and cancel both clear the flag first, otherwise postScaleEnd's isScaling check
            // would drop the callback.
            postScaleEnd();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            mIsAnimScaling = false;
            postScaleEnd();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        int saveCount = canvas.save();
        if (mScale < 1f) {
            // When zoomed out, content is shifted by half the freed width to centre it; width 1080
            // at scale 0.75 shifts 135 px.
            canvas.translate((1 - mScale) * getWidth() / 2, 0f);
        }
        canvas.scale(mScale, mScale);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // While animating, each touch is turned into a cancel for both detectors and consumed,
        // which aborts any pinch or tap in progress.
        if (mIsAnimScaling) {
            event.setAction(MotionEvent.ACTION_CANCEL);
            mScaleGestureDetector.onTouchEvent(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        mScaleGestureDetector.onTouchEvent(event);
        if (mIsGestureScaling) {
            // On release, an out-of-range scale snaps back by animation, and one within range
            // posts onScaleEnd directly.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mIsGestureScaling = false;
                if (mScale < mMinScaleFactor) {
                    smoothScaleTo(mMinScaleFactor);
                } else if (mScale > maxScaleFactor) {
                    smoothScaleTo(maxScaleFactor);
                } else {
                    postScaleEnd();
                }
            }
            return true;
        } else {
            // The tap detector is not fed during a fling, so a touch that stops a fling is not
            // taken as a tap.
            if (!isFling()) {
                mGestureDetector.onTouchEvent(event);
            }
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds and lays out only the first child, at the current scale, so
        // relayouts keep the zoomed size.
        layout(mScale);
    }

}
