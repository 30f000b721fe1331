// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView, not served; the served 1.2.4 is
// package uk.co.senab.photoview): an ImageView that fits its image in the view and lets the user
// zoom with a pinch or a double tap and pan the zoomed image. A single tap is a click and a long
// press a long click, so setOnClickListener/setOnLongClickListener work as usual.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the drawable into the view, centred. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                zoomBy((scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // At the edge the drag goes on to the parent (pager or dismiss drag).
                boolean horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                boolean atEdge = horizontal
                        ? (distanceX < 0 ? isAtLeft() : isAtRight())
                        : (distanceY < 0 ? isAtTop() : isAtBottom());
                if (atEdge) {
                    disallowParentIntercept(false);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the ImageView constructor before the fields are set.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A zoomed image or a pinch keeps the gesture from the parent until an edge is reached.
        if ((action == MotionEvent.ACTION_DOWN && getScale() > 1f) || action == MotionEvent.ACTION_POINTER_DOWN) {
            disallowParentIntercept(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Whether the top edge of the image is shown, so it cannot be panned further down. */
    public boolean isAtTop() {
        return getDisplayRect().top >= -0.5f;
    }

    /** Whether the bottom edge of the image is shown, so it cannot be panned further up. */
    public boolean isAtBottom() {
        return getDisplayRect().bottom <= getHeight() + 0.5f;
    }

    private boolean isAtLeft() {
        return getDisplayRect().left >= -0.5f;
    }

    private boolean isAtRight() {
        return getDisplayRect().right <= getWidth() + 0.5f;
    }

    /** The zoom on top of the fitted image; 1 when not zoomed. */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** Zooms around the focus, keeping the scale between 1 and MAX_SCALE. */
    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the image on screen (centred where it is smaller than the view) and shows it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        float dx = offsetInto(rect.left, rect.right, getWidth());
        float dy = offsetInto(rect.top, rect.bottom, getHeight());
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getDrawMatrix());
    }

    private static float offsetInto(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            displayRect.set(0, 0, getWidth(), getHeight());
        } else {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getDrawMatrix().mapRect(displayRect);
        }
        return displayRect;
    }
}
