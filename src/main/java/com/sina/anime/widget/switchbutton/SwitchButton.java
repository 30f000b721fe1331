/*
 * Draws a toggle from one value, mProgress (0 to 1). setChecked, the slide animator and touch
 * drags all write it through setProgress, which clamps the value and invalidates the view. onDraw
 * reads it to place the thumb and blend the track colour. setChecked animates only when the state
 * really changes on an attached, laid-out view; otherwise the thumb jumps. A touch drag depends on
 * ACTION_DOWN first recording the start point and cancelling any running slide. The listener is
 * also kept in mListener so the no-event setter can detach it and put it back.
 */
package com.sina.anime.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

/**
 * iOS-style switch: a rounded track with a round thumb. A tap toggles it with a short slide, a drag
 * moves the thumb and settles on the nearer side. The checked change listener is the
 * CompoundButton one; setCheckedImmediatelyNoEvent changes the state without animation and
 * without telling the listener.
 */
public class SwitchButton extends CompoundButton {

    /**
     * Time in ms for a full 0-to-1 slide. animateTo scales it by the distance left, so a slide
     * from 0.5 to 1 takes 100 ms.
     */
    private static final int ANIMATION_DURATION = 200;
    /**
     * Track colour at progress 1. The colour below is used at progress 0, and onDraw blends every
     * channel between the two by progress.
     */
    private static final int TRACK_ON_COLOR = 0xffff4d78;
    private static final int TRACK_OFF_COLOR = 0xffe5e5e5;

    /**
     * One paint is reused for both the track and the thumb, so onDraw sets the colour again before
     * each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final float mDensity;
    private final int mTouchSlop;
    /**
     * Thumb position, 0 at the unchecked end and 1 at the checked end.
     */
    private float mProgress;
    /**
     * The slide in progress, or null. cancelAnimation clears it before any new slide or drag, so
     * only one writer drives mProgress at a time.
     */
    private ValueAnimator mAnimator;
    /**
     * A copy of the listener, because the superclass's copy is swapped out during
     * setCheckedImmediatelyNoEvent and must be put back afterwards.
     */
    private OnCheckedChangeListener mListener;
    /**
     * Finger X and thumb progress at ACTION_DOWN. A drag moves the thumb relative to these values,
     * not relative to the last move.
     */
    private float mDownX;
    private float mDownProgress;
    /**
     * Becomes true only once the finger has moved past the touch slop. Until then the gesture
     * counts as a tap.
     */
    private boolean mDragging;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        setFocusable(true);
        setBackground(null);
        setButtonDrawable(null);
        // Starts the thumb at the side that matches the current state, with no slide.
        mProgress = isChecked() ? 1 : 0;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        // This must be computed before super.setChecked, because afterwards isChecked() already
        // equals checked and the value would always be false.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Reached from the super constructor too, before the view is attached.
        if (changed && isAttachedToWindow() && isLaidOut()) {
            animateTo(checked ? 1 : 0);
        } else {
            setProgress(checked ? 1 : 0);
        }
    }

    /**
     * Jumps straight to the side and drops any running slide. The superclass still tells its
     * listener if the state changed.
     */
    public void setCheckedImmediately(boolean checked) {
        super.setChecked(checked);
        cancelAnimation();
        setProgress(checked ? 1 : 0);
    }

    public void setCheckedImmediatelyNoEvent(boolean checked) {
        if (mListener == null) {
            setCheckedImmediately(checked);
        } else {
            // With the superclass listener cleared for the duration of the change, no callback
            // fires. mListener is then set back, so later changes are heard again.
            super.setOnCheckedChangeListener(null);
            setCheckedImmediately(checked);
            super.setOnCheckedChangeListener(mListener);
        }
    }

    private void setProgress(float progress) {
        // Clamps to [0, 1], so a drag past either end keeps the thumb inside the track.
        mProgress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateTo(float target) {
        cancelAnimation();
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        // The duration is proportional to the remaining distance. A slide from 0.3 to 1 takes 200
        // × 0.7 = 140 ms, and a zero distance gives 0 ms.
        mAnimator.setDuration((long) (ANIMATION_DURATION * Math.abs(target - mProgress)));
        mAnimator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 44 × 26 dp of content plus padding, and resolveSize lets the parent's spec
        // override it. At density 2 with no padding, that is 88 × 52 px.
        int w = (int) (44 * mDensity) + getPaddingLeft() + getPaddingRight();
        int h = (int) (26 * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits a track with a 1.7:1 ratio inside the content area and centres it. For 100 × 40
        // content, trackH = min(40, 58.8) = 40 and trackW = 68, leaving 16 px on each side.
        float trackH = Math.min(h, w / 1.7f);
        float trackW = trackH * 1.7f;
        float left = getPaddingLeft() + (w - trackW) / 2f;
        float top = getPaddingTop() + (h - trackH) / 2f;
        mTrackRect.set(left, top, left + trackW, top + trackH);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(TRACK_OFF_COLOR, TRACK_ON_COLOR, mProgress));
        if (!isEnabled()) {
            // Only the track is dimmed when disabled. The later setColor(Color.WHITE) resets
            // alpha, so the thumb stays opaque.
            mPaint.setAlpha(128);
        }
        canvas.drawRoundRect(mTrackRect, trackH / 2f, trackH / 2f, mPaint);
        // Shrinks the thumb so a 2 dp ring of track shows around it.
        float inset = 2 * mDensity;
        float radius = trackH / 2f - inset;
        // The thumb centre moves from half a track height inside the left end (progress 0) to the
        // same distance inside the right end (progress 1).
        float cx = left + trackH / 2f + (trackW - trackH) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + trackH / 2f, radius, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly and truncates to int. A fraction of 0 returns from,
     * and 1 returns to.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        // Finger travel for a full 0-to-1 drag is 40% of the content width, with a minimum of 1 so
        // the division never uses zero. With 88 px of content, a 35.2 px drag moves the thumb end
        // to end.
        float travel = Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.4f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                mDownX = event.getX();
                mDownProgress = mProgress;
                mDragging = false;
                // Stops enclosing scrolling parents from taking over the gesture while the thumb
                // may still be dragged. ACTION_UP and ACTION_CANCEL release this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop keeps the gesture a tap, so small jitter does not
                // start a drag.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Progress follows the finger from where it went down. For example, down at 0,
                    // a move of +17.6 px with 35.2 px of travel gives 0.5.
                    setProgress(mDownProgress + (event.getX() - mDownX) / travel);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mDragging) {
                    // A drag settles on the nearer side: progress 0.6 becomes checked and 0.5
                    // becomes unchecked.
                    boolean checked = mProgress > 0.5f;
                    // If the drag crossed over, setChecked slides on from the current position.
                    // Otherwise animateTo slides the thumb back to the side the state already
                    // holds.
                    if (checked != isChecked()) {
                        setChecked(checked);
                    } else {
                        animateTo(checked ? 1 : 0);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap toggles through performClick, so click listeners hear it too.
                    performClick();
                }
                // Reset so that the next gesture starts as a tap.
                mDragging = false;
                return true;
        }
        // Actions not handled above go to the default handling.
        return super.onTouchEvent(event);
    }
}
