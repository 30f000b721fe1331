package com.sina.anime.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.sina.anime.R;
import com.sina.anime.ui.activity.PicturePreviewActivity;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.widget.largeView.LargeImageView;

/**
 * Drag-to-dismiss container. A vertical drag is taken from the child image only when the image
 * cannot scroll further that way. The layout then moves with the finger and fades the activity
 * background. On release it either dismisses or snaps back.
 */
public class PicturePreviewRelativeLayout extends RelativeLayout {
    //上次记录的触摸坐标，用于在移动时计算移动距离
    private float preY, preX;
    private LargeImageView mLargeImageView;
    private boolean interceptTouchEvent;
    private int mTouchSlop;
    private int mPointerId;
    private long calculateFastMoveTime;
    public boolean isGif = false;
    private PhotoView mGifImageView;
    private boolean isTouching = false;

    private OnFinishListenser onFinishListenser;

    public PicturePreviewRelativeLayout(Context context) {
        this(context, null);
    }

    public PicturePreviewRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicturePreviewRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Runs on every frame of the snap-back, so the background alpha follows the returning
     * translation.
     */
    private void onTranslationAnimated(ValueAnimator animation) {
        onTranslationYChaned();
    }

    private void onTranslationYChaned() {
        float offset = Math.abs(getTranslationY());
        float height = getHeight();
        // Alpha falls linearly with distance: height 1000, translation 250 gives 0.75. At or past
        // the height it is 0, and a zero height also lands here, so there is no division by zero.
        float a = offset >= height ? 0f : 1f - offset / height;
        AppCompatActivity activity = AppUtils.getActivity(getContext());
        if (activity instanceof PicturePreviewActivity) {
            ((PicturePreviewActivity) activity).onBackgroundAlphaChanged(a);
        }
    }

    private void finishAnimation() {
        // Slides a full height out in the drag direction. A translation of exactly 0 leaves
        // upward.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() > 0 ? getHeight() : -getHeight());
        animator.setDuration(200);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        alphaAnimator.setDuration(200);
        // Both end and cancel finish the activity, so a cancelled exit still closes.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishActivity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishActivity();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AppCompatActivity activity = AppUtils.getActivity(getContext());
        if (activity instanceof PicturePreviewActivity) {
            ((PicturePreviewActivity) activity).animateBackground();
        }
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(animator, alphaAnimator);
        set.start();
    }

    private void finishActivity() {
        Activity activity = AppUtils.getActivity(getContext());
        // The isFinishing check keeps repeated calls from running the listener twice. The listener
        // runs before finish.
        if (activity != null && !activity.isFinishing()) {
            if (onFinishListenser != null) {
                onFinishListenser.onFinish();
            }
            activity.finish();
            // Suppresses the window exit animation because this view has already animated out.
            activity.overridePendingTransition(0, 0);
        }
    }

    private void release() {
        // Dismisses past a quarter of the height, using integer division: height 1200 needs 300
        // px.
        if (Math.abs(getTranslationY()) >= (getHeight() / 4)) {
            finishAnimation();

        } else {
            showOtherView(true);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> onTranslationAnimated(animation));
            animator.start();
        }

    }

    private void showOtherView(boolean isShow) {
        final AppCompatActivity activity = AppUtils.getActivity(getContext());
        if (activity instanceof PicturePreviewActivity) {
            if (isShow) {
                ((PicturePreviewActivity) activity).showIndicator();
            } else {
                ((PicturePreviewActivity) activity).hidIndicator();
            }
        }
    }

    /**
     * Raw screen coordinates are used because this view's own translation changes during the drag.
     * View-relative coordinates would shift with it.
     */
    private void getPrePosition(MotionEvent event) {
        preX = event.getRawX();
        preY = event.getRawY();
    }

    private void reset() {
        calculateFastMoveTime = 0;
        interceptTouchEvent = false;
        isTouching = false;
    }

    /**
     * Implement this method to intercept all touch screen motion events.  This
     * allows you to watch events as they are dispatched to your children, and
     * take ownership of the current gesture at any point.
     * <p>
     * <p>Using this function takes some care, as it has a fairly complicated
     * interaction with {@link View#onTouchEvent(MotionEvent)
     * View.onTouchEvent(MotionEvent)}, and using it requires implementing
     * that method as well as this one in the correct way.  Events will be
     * received in the following order:
     * <p>
     * <ol>
     * <li> You will receive the down event here.
     * <li> The down event will be handled either by a child of this view
     * group, or given to your own onTouchEvent() method to handle; this means
     * you should implement onTouchEvent() to return true, so you will
     * continue to see the rest of the gesture (instead of looking for
     * a parent view to handle it).  Also, by returning true from
     * onTouchEvent(), you will not receive any following
     * events in onInterceptTouchEvent() and all touch processing must
     * happen in onTouchEvent() like normal.
     * <li> For as long as you return false from this function, each following
     * event (up to and including the final up) will be delivered first here
     * and then to the target's onTouchEvent().
     * <li> If you return true from here, you will not receive any
     * following events: the target view will receive the same event but
     * with the action {@link MotionEvent#ACTION_CANCEL}, and all further
     * events will be delivered to your onTouchEvent() method and no longer
     * appear here.
     * </ol>
     *
     * @param ev The motion event being dispatched down the hierarchy.
     * @return Return true to steal motion events from the children and have
     * them dispatched to this ViewGroup through onTouchEvent().
     * The current target will receive an ACTION_CANCEL event, and no further
     * messages will be delivered here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Children are looked up lazily from the inflated layout. Without the large image view
        // nothing is intercepted, even in gif mode.
        if (null == mLargeImageView) {
            mLargeImageView = findViewById(R.id.imageView);
        }

        if (null == mGifImageView) {
            mGifImageView = findViewById(R.id.gif_image);
        }

        if (null == mLargeImageView) {
            return false;
        }

        // Once a drag is taken, every later event of the gesture stays here.
        if (interceptTouchEvent) {
            return true;
        }

        // 多指操作时重置状态
        if (ev.getPointerCount() > 1) {
            // This keeps pinch gestures in the child from being read as a dismiss drag.
            reset();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                reset();
                getPrePosition(ev);
                isTouching = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isTouching) {
                    float offset = ev.getRawY() - preY;
                    // The move must pass the touch slop vertically and outweigh the horizontal
                    // move before it counts.
                    if (Math.abs(offset) > mTouchSlop) {
                        // 忽略水平操作
                        if (Math.abs(offset) > Math.abs(ev.getRawX() - preX)) {
                            if (isGif) {
                                if (null != mGifImageView) {
                                    //向下滑
                                    if (offset > 0 && mGifImageView.isAtTop()) {
                                        interceptTouchEvent = true;
                                        getPrePosition(ev);
                                        // The first pointer is recorded so that lifting a
                                        // different finger does not end the drag.
                                        mPointerId = ev.getPointerId(0);
                                        return true;
                                    }

                                    //向上滑
                                    if (offset < 0 && mGifImageView.isAtBottom()) {
                                        interceptTouchEvent = true;
                                        getPrePosition(ev);
                                        mPointerId = ev.getPointerId(0);
                                        return true;
                                    }
                                }

                            } else if (null != mLargeImageView) {
                                final int scrollRange = mLargeImageView.getScrollRangeY();
                                // A non-positive range means the image fits, so any vertical drag
                                // dismisses.
                                if (scrollRange <= 0
                                        //向下，y值为0的时候可以滑动
                                        || (offset > 0 && mLargeImageView.getScrollY() == 0)
                                        //向上，y值为滚动范围的时候可以滑动
                                        || (offset < 0 && scrollRange == mLargeImageView.getScrollY())) {
                                    interceptTouchEvent = true;
                                    getPrePosition(ev);
                                    mPointerId = ev.getPointerId(0);
                                    return true;
                                }
                            }
                        }

                        // A vertical move that is not taken stops tracking, and the child keeps
                        // the rest of the gesture until the next down.
                        reset();
                    }
                }
                break;
            }
        }

        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus) {
            // Losing focus mid-gesture clears the intercept flag so it does not carry into the
            // next gesture.
            if (interceptTouchEvent) {
                if (getTranslationY() != 0) {
                    release();
                } else {
                    showOtherView(true);
                }
            }
            reset();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLargeImageView != null && interceptTouchEvent) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    // The flick timer starts at the first move handled here.
                    if (calculateFastMoveTime == 0) {
                        calculateFastMoveTime = System.currentTimeMillis();
                    }
                    float offsetY = event.getRawY() - preY;
                    if (offsetY != 0) {
                        // preY is refreshed after every move, so offsetY is the step since the
                        // last event, not since the down.
                        setTranslationY(getTranslationY() + offsetY);
                        onTranslationYChaned();
                        showOtherView(false);
                        // Restarts the flick timer only when scrollY is non-zero and the move runs
                        // against its sign.
                        if (getScrollY() != 0 && ((getScrollY() > 0) != (offsetY > 0))) {
                            calculateFastMoveTime = 0;
                        }
                    }
                    getPrePosition(event);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    if (action == MotionEvent.ACTION_POINTER_UP) {
                        // An index above 0 means the tracked pointer is still down, so the drag
                        // goes on. Index 0 or -1 falls through to release.
                        int changedIndex = event.findPointerIndex(mPointerId);
                        if (changedIndex > 0) {
                            break;
                        }
                    }

                    // Release within 150 ms of the first move counts as a flick and dismisses at
                    // any distance.
                    if (calculateFastMoveTime > 0 && System.currentTimeMillis() - calculateFastMoveTime < 150) {
                        finishAnimation();
                    } else if (getTranslationY() != 0) {
                        release();
                    } else {
                        // No translation means nothing to animate, so only the indicator is
                        // restored.
                        showOtherView(true);
                    }
                    reset();

                    break;
            }


            // Every event is consumed while dragging, so none reach the default handling.
            return true;
        }
        return false;
    }

    public void setOnFinishListenser(OnFinishListenser onFinishListenser) {
        this.onFinishListenser = onFinishListenser;
    }

    public interface OnFinishListenser {
        void onFinish();
    }
}
