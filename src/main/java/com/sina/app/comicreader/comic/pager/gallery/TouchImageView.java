package com.sina.app.comicreader.comic.pager.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Page image of the pager reader. The image is fitted into the view and centred; pinch and
 * double tap zoom it (1 to the max scale times the fitted size) and a drag pans it while
 * zoomed. A zoomed image that can still pan sideways keeps the swipe from the pager. A single
 * tap goes to the GalleryViewPager above: the middle of the view toggles the menu, the left and
 * right halves turn the page.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix mMatrix;
    /** zoom over the fitted size, 1 = fitted */
    private float mScale = 1f;
    private float mMaxScale = 3f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private float mLastX;
    private float mLastY;
    private final RectF mRect = new RectF();

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClick(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetToInitialState();
                } else {
                    zoom(Math.min(DOUBLE_TAP_SCALE, mMaxScale), e.getX(), e.getY());
                }
                return true;
            }
        });
        resetToInitialState();
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Back to the fitted, centred image.
     */
    public void resetToInitialState() {
        if (mMatrix == null) {
            // called by the super constructor before init
            return;
        }
        mScale = 1f;
        mMatrix.reset();
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && width > 0 && height > 0) {
            float fit = Math.min(width / (float) drawable.getIntrinsicWidth(),
                    height / (float) drawable.getIntrinsicHeight());
            mMatrix.setScale(fit, fit);
            mMatrix.postTranslate((width - drawable.getIntrinsicWidth() * fit) / 2f,
                    (height - drawable.getIntrinsicHeight() * fit) / 2f);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetToInitialState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetToInitialState();
    }

    /**
     * Zooms by factor around (focusX, focusY), kept within 1..max scale.
     */
    private void zoom(float factor, float focusX, float focusY) {
        float scale = MathUtils.clamp(mScale * factor, 1f, mMaxScale);
        factor = scale / mScale;
        mScale = scale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * An image smaller than the view is centred; a larger one may not leave a gap at an edge.
     */
    private void fixTranslation() {
        if (!getImageRect(mRect)) {
            return;
        }
        float dx = fixOffset(mRect.left, mRect.right, getWidth());
        float dy = fixOffset(mRect.top, mRect.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    private static float fixOffset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    /** The drawn image bounds in view pixels; false without an image. */
    private boolean getImageRect(RectF rect) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return true;
    }

    /**
     * The pager asks this before it takes a sideways drag: a zoomed image that can still pan that
     * way keeps it.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= 1f || !getImageRect(mRect)) {
            return false;
        }
        return direction < 0 ? mRect.left < -1 : mRect.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    fixTranslation();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // go on from the finger that stays
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The middle of the view (a quarter margin on each side) toggles the menu; outside it the
     * half of the view decides the page turn.
     */
    private void onClick(float x, float y) {
        GalleryViewPager pager = findPager();
        if (pager == null) {
            performClick();
            return;
        }
        int offsetX = getWidth() / 4;
        int offsetY = getHeight() / 4;
        Rect rect = new Rect(offsetX, offsetY, getWidth() - offsetX, getHeight() - offsetY);
        if (rect.contains((int) x, (int) y)) {
            pager.onTouchImageViewClickCenter();
        } else if (x < getWidth() / 2f) {
            pager.onTouchImageViewClickLeft();
        } else {
            pager.onTouchImageViewClickRight();
        }
    }

    private GalleryViewPager findPager() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof GalleryViewPager)) {
            parent = parent.getParent();
        }
        return (GalleryViewPager) parent;
    }
}
