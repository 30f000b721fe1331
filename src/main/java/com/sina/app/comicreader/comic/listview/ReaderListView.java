/*
 * A vertically scrolling adapter view for a comic reader. It stacks adapter item views in one
 * column, recycles them by view type, and lets the whole content be panned, flung, pinch-zoomed
 * between 0.5x and 2x, double-tap zoomed, and over-dragged past either end to ask for the
 * neighbouring chapter. dispatchTouchEvent routes input into handleTouchEvent. Vertical movement
 * there accumulates in mDeltaY and requests a layout, while horizontal movement and zoom edit
 * currentMatrix and invalidate. onLayout then trims and refills children around the viewport and
 * positions them from mDisplayOffset. onDraw concatenates currentMatrix, or an interpolated matrix
 * during a 200 ms animation, so the transform applies to every child. FlingTracker feeds the same
 * mDeltaY and matrix path frame by frame, and a data observer shifts stored indices or rebuilds
 * the list when the adapter data changes.
 */
package com.sina.app.comicreader.comic.listview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Scroller;

import com.sina.app.comicreader.comic.listview.adapter.ReaderAdapter;
import com.sina.app.comicreader.comic.listview.adapter.ReaderDataSetObserver;
import com.sina.app.comicreader.comic.listview.data.ItemData;
import com.sina.app.comicreader.comic.listview.holder.ItemHolder;
import com.sina.app.comicreader.comic.pager.gallery.MathUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ReaderListView extends AdapterView<ReaderAdapter> {
    /**
     * Minimum spacing in pixels between two pointers before a pinch is started or a pinch step is
     * applied.
     */
    private static final float FINGER_DISTANCE_THRESHOLD = 10.0f;
    private static final float FLING_FRICTION = 0.03f;
    private static final int INSERT_AT_END_OF_LIST = -1;
    private static final int INSERT_AT_START_OF_LIST = 0;
    private static final float MAX_SCALE = 2.0f;
    private static final float MIN_SCALE = 0.5f;
    private static final float PRE_LOAD_HEIGHT_RATIO = 0.5f;
    private static final String TAG = "ReaderListView";
    /**
     * Values of mTouchMode; handleTouchEvent compares against the literals 0 (none), 1 (drag) and
     * 2 (zoom).
     */
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_OVER_DRAG_FOOTER = 4;
    private static final int TOUCH_MODE_OVER_DRAG_HEADER = 3;
    private static final int TOUCH_MODE_ZOOM = 2;
    private ReaderAdapter mAdapter;
    private ReaderDataSetObserver mAdapterDataObserver;
    /**
     * Adapter position of the last attached child. Child i always maps to adapter position
     * mTopViewAdapterIndex + i, and both indices are -1 while no child is attached.
     */
    private int mBottomViewAdapterIndex;
    /**
     * Pending vertical shift in unscaled content pixels, positive moving content down. The next
     * onLayout consumes it and resets it to 0.
     */
    private int mDeltaY;
    /**
     * Top of the first attached child relative to the top padding. It is negative once that child
     * has scrolled partly above the view, and it is adjusted whenever children are added or
     * removed at the top so that the remaining children do not jump.
     */
    private int mDisplayOffset;
    /**
     * Adapter positions straddling the top and bottom edges, recomputed by every positionChildren
     * pass.
     */
    private int mFirstVisibleItemIndex;
    /**
     * Measure specs kept from onMeasure so that measureChild can measure children added later
     * during layout.
     */
    private int mHeightMeasureSpec;
    private int mLastVisibleItemIndex;
    /**
     * Set in init to half the system maximum fling velocity; it caps the velocity computed on
     * finger up.
     */
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    /**
     * Animates translationY back to 0 after an over-drag; a new touch down cancels it.
     */
    private ObjectAnimator mOverScrollReboundAnimator;
    private int mTopViewAdapterIndex;
    private int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mWidthMeasureSpec;
    /**
     * Scroll states reported to the adapter through setCurrentScrollState.
     */
    public static int SCROLL_STATE_IDLE = 4097;
    public static int SCROLL_STATE_TOUCH_SCROLL = 4098;
    public static int SCROLL_STATE_FLING = 4099;
    private final int ANIM_DURATION = 200;
    private int mTouchMode = 0;
    private PointF mLastPoint = new PointF();
    private PointF mStartPoint = new PointF();
    /**
     * Cached MSCALE_Y of the matrix last drawn. onDraw and drawReboundAnim refresh it, and touch
     * and edge checks read it.
     */
    private float currentScale;
    /**
     * Finger spacing at the previous pinch step. The ratio of the new spacing to this one gives an
     * incremental scale factor.
     */
    private float oldDistance;
    /**
     * Transform applied to the whole canvas; horizontal translation is kept within the zoomed
     * overhang, and the scale is clamped to 0.5..2 during a pinch.
     */
    private Matrix currentMatrix = null;
    private Matrix invertMatrix = null;
    private Matrix targetMatrix = null;
    private Matrix transitionMatrix = null;
    /**
     * Scratch arrays for matrix values. curMatrixArr is also read directly as the last known
     * matrix values, for example its MSCALE_Y in handleTouchEvent and FlingTracker.
     */
    private float[] curMatrixArr = new float[9];
    private float[] targetMatrixArr = new float[9];
    private float[] transMatrixArr = new float[9];
    /**
     * Start time of the zoom animation. Any value above 0 means it is running; -1, or the 0 set by
     * onSizeChanged, means idle.
     */
    private long animationStartTime = -1;
    private PointF middlePoint = null;
    /**
     * Adapter position of the item that covers the vertical midline; a change of it triggers
     * onPageChanged.
     */
    public int currentlySelectedAdapterIndex = -1;
    private int mCurrentScrollState = SCROLL_STATE_IDLE;
    private Drawable mDivider = null;
    private int mDividerHeight = 0;
    /**
     * One queue of detached views per adapter view type, indexed by the type number.
     */
    private List<Queue<View>> mRemovedViewsCache = new ArrayList();
    private RectF mRectF = new RectF();
    /**
     * Gate for pinch and double-tap zoom; both check it before touching the matrix.
     */
    private boolean scaleEnable = false;
    private GestureDetector mGestureDetector = null;
    /**
     * Cleared as soon as a gesture drags, zooms or is consumed by a child. The gesture detector is
     * only fed while it is set, so a single tap acts only when the touch was a plain tap on the
     * list itself.
     */
    private boolean shouldToggleBar = true;
    /**
     * Set once handleTouchEvent consumes an event, so the rest of the gesture bypasses children
     * until the next ACTION_DOWN.
     */
    private boolean interceptTouchEvent = false;
    private boolean childViewHandleTouch = false;
    /**
     * Double-tap toggles zoom and single tap pages or toggles bars; both return false because
     * dispatchTouchEvent already claims every event.
     */
    GestureDetector.OnDoubleTapListener onDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!ReaderListView.this.scaleEnable) {
                return false;
            }
            // At or below 1x the target becomes 2x anchored at the tap point; otherwise it becomes
            // identity. Setting animationStartTime makes onDraw interpolate toward the target over
            // 200 ms.
            if (ReaderListView.this.currentScale <= 1.0f) {
                ReaderListView.this.targetMatrix.setScale(2.0f, 2.0f, e.getX(), e.getY());
            } else {
                ReaderListView.this.targetMatrix.reset();
            }
            ReaderListView.this.animationStartTime = System.currentTimeMillis();
            ReaderListView.this.invalidate();
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (ReaderListView.this.shouldToggleBar) {
                // Example with height 1600: a tap above y=400 scrolls content back by 800 pixels,
                // a tap below y=1200 scrolls forward by 800, and anything between is passed to the
                // adapter.
                if (e.getY() < ReaderListView.this.getHeight() / 4) {
                    ReaderListView.this.mFlingTracker.startScroll(-(ReaderListView.this.getHeight() / 2));
                } else if (e.getY() > (ReaderListView.this.getHeight() * 3) / 4) {
                    ReaderListView.this.mFlingTracker.startScroll(ReaderListView.this.getHeight() / 2);
                } else if (ReaderListView.this.mAdapter != null) {
                    ReaderListView.this.mAdapter.onSingleTap();
                }
            }
            // Re-armed here because dispatchTouchEvent only resets it on the next ACTION_DOWN.
            ReaderListView.this.shouldToggleBar = true;
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };
    public FlingTracker mFlingTracker = null;

    /**
     * Runnable that reposts itself on every animation frame, reads the Scroller's progress and
     * turns each frame's difference into a horizontal matrix move plus a vertical mDeltaY for the
     * next layout.
     */
    private class FlingTracker implements Runnable {
        private boolean mIsScrolling;
        private int mLastFlingX;
        private int mLastFlingY;
        private final Scroller mScroller;

        private FlingTracker(Context context) {
            this.mIsScrolling = false;
            this.mScroller = new Scroller(context);
        }

        /**
         * Each fling or scroll starts the Scroller at (0,0), so the last positions start at 0 too
         * and the first frame's difference is measured from the origin.
         */
        private void init() {
            ReaderListView.this.setCurrentScrollState(ReaderListView.SCROLL_STATE_FLING);
            this.mIsScrolling = true;
            this.mLastFlingX = 0;
            this.mLastFlingY = 0;
        }

        /**
         * Stops the Scroller, removes any pending frame and reports SCROLL_STATE_IDLE.
         */
        public void endFling() {
            this.mIsScrolling = false;
            ReaderListView.this.removeCallbacks(this);
            this.mScroller.abortAnimation();
            ReaderListView.this.setCurrentScrollState(ReaderListView.SCROLL_STATE_IDLE);
        }

        public boolean isFinished() {
            return !this.mIsScrolling;
        }

        @Override
        public void run() {
            if (this.mScroller.computeScrollOffset()) {
                int currY = this.mScroller.getCurrY();
                // Per-frame step is last minus current, which re-inverts the negated velocity
                // passed to startFling. It is clamped to at most height-1 pixels per frame in
                // either direction; for example, height 1000 caps a frame at 999.
                int y = this.mLastFlingY - currY;
                if (y > 0) {
                    y = Math.min(ReaderListView.this.getHeight() - 1, y);
                } else {
                    int distance = -y;
                    if (distance > ReaderListView.this.getHeight() - 1) {
                        y = -(ReaderListView.this.getHeight() - 1);
                    }
                }
                int currX = this.mScroller.getCurrX();
                int x = this.mLastFlingX - currX;
                this.mLastFlingX = currX;
                this.mLastFlingY = currY;
                // checkMoveMatrix returns true when the horizontal translation had to be clamped,
                // that is, horizontal travel is blocked.
                ReaderListView.this.currentMatrix.postTranslate(x, 0.0f);
                boolean checkMoveMatrix = ReaderListView.this.checkMoveMatrix(ReaderListView.this.currentMatrix, ReaderListView.this.curMatrixArr);
                // Divided by the scale so that the on-screen travel stays the same when zoomed.
                // For example, a step of 100 at 2x becomes an mDeltaY of 50 content pixels. Each
                // frame overwrites mDeltaY instead of adding to it.
                float f = y / ReaderListView.this.curMatrixArr[Matrix.MSCALE_Y];
                ReaderListView.this.mDeltaY = (int) f;
                ReaderListView.this.requestLayout();
                // When zoomed these checks may move the matrix's vertical translation themselves.
                // Because of the short-circuit, the header check only runs when the footer check
                // returns false.
                boolean reachedEdge = ReaderListView.this.checkReachFooter(f) || ReaderListView.this.checkReachHeader(f);
                // stop once movement is blocked in one direction and there is none left in the other
                if ((checkMoveMatrix && (reachedEdge || y == 0)) || (reachedEdge && (checkMoveMatrix || x == 0))) {
                    endFling();
                } else {
                    ReaderListView.this.postOnAnimation(this);
                }
            } else {
                endFling();
            }
        }

        public void setFriction(float friction) {
            // Scroller.setFriction exists only from API 11, so older platforms keep the default
            // friction.
            if (Build.VERSION.SDK_INT >= 11) {
                this.mScroller.setFriction(friction);
            }
        }

        /**
         * The bounds are unlimited, so the fling ends only through the edge and block checks in
         * run or when the Scroller runs out.
         */
        public void startFling(int velocityX, int velocityY) {
            init();
            this.mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            ReaderListView.this.postOnAnimation(this);
        }

        /**
         * Moves the content vertically by distance pixels over 400 ms, using the same frame loop
         * as a fling.
         */
        public void startScroll(int distance) {
            init();
            this.mScroller.startScroll(0, 0, 0, distance, 400);
            ReaderListView.this.postOnAnimation(this);
        }
    }

    public ReaderListView(Context context) {
        this(context, null);
    }

    /**
     * setWillNotDraw(false) is required so that onDraw runs and can apply the zoom matrix to the
     * canvas.
     */
    public ReaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
        setLayerType(2, null);
        setClipToPadding(false);
        init();
    }

    /**
     * An index of -1 appends the view at the bottom and 0 prepends it at the top. The layout
     * height always comes from the item data at the current width.
     */
    private void addAndMeasureChild(View view, int index, int adapterIndex) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams(view, adapterIndex);
        addViewInLayout(view, index, layoutParams, true);
        measureChild(view, layoutParams);
    }

    /**
     * Returns a factor that keeps the resulting scale within 0.5..2. For example, at scale 1.8 a
     * requested factor of 1.25 would reach 2.25, so 2/1.8 ≈ 1.111 is returned instead.
     */
    private float checkAndFixScaleFactor(float scaleFactor) {
        this.currentMatrix.getValues(this.curMatrixArr);
        if (this.curMatrixArr[Matrix.MSCALE_X] * scaleFactor < 0.5f) {
            return 0.5f / this.curMatrixArr[Matrix.MSCALE_X];
        }
        if (this.curMatrixArr[Matrix.MSCALE_X] * scaleFactor > 2.0f) {
            return 2.0f / this.curMatrixArr[Matrix.MSCALE_X];
        }
        return scaleFactor;
    }

    /**
     * Clamps translation after a pinch step. The guard reads values as filled before this call, so
     * it reflects the scale known before the step; the values are refreshed just after.
     */
    private void checkAndFixZoomMatrix(Matrix matrix, float[] values, MotionEvent event) {
        if (values[Matrix.MSCALE_Y] > 1.0f) {
            matrix.getValues(values);
            // If the scaled children fit in the viewport, they are pinned to the top. Otherwise
            // their mapped span may not leave a gap: a top below 0 is pinned back to 0, and a
            // bottom above the viewport bottom is shifted down by the gap.
            if (getCanvasHeight() * values[Matrix.MSCALE_Y] <= getHeight() - getPaddingBottom()) {
                values[Matrix.MTRANS_Y] = 0.0f;
            } else {
                this.mRectF.set(0.0f, getTopmostChild().getTop(), getWidth(), getBottommostChild().getBottom());
                matrix.mapRect(this.mRectF);
                if (this.mRectF.top > 0.0f) {
                    values[Matrix.MTRANS_Y] = 0.0f;
                } else if (this.mRectF.bottom < getHeight() - getPaddingBottom()) {
                    values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y] + ((getHeight() - getPaddingBottom()) - this.mRectF.bottom);
                }
            }
            // Horizontal translation must lie between -width*(scale-1) and 0. For example, width
            // 1000 at 1.5x gives the range -500..0.
            if (values[Matrix.MTRANS_X] > 0.0f) {
                values[Matrix.MTRANS_X] = 0.0f;
            } else if (values[Matrix.MTRANS_X] < (-getWidth()) * (values[Matrix.MSCALE_X] - 1.0f)) {
                values[Matrix.MTRANS_X] = (-getWidth()) * (values[Matrix.MSCALE_X] - 1.0f);
            }
            matrix.setValues(values);
        }
    }

    /**
     * Same horizontal clamp as in checkAndFixZoomMatrix. Returns true only when it had to clamp,
     * which tells callers that horizontal movement is blocked.
     */
    private boolean checkMoveMatrix(Matrix matrix, float[] values) {
        matrix.getValues(values);
        if (values[Matrix.MTRANS_X] > 0.0f) {
            values[Matrix.MTRANS_X] = 0.0f;
            matrix.setValues(values);
            return true;
        } else if (values[Matrix.MTRANS_X] < (-getWidth()) * (values[Matrix.MSCALE_X] - 1.0f)) {
            values[Matrix.MTRANS_X] = (-getWidth()) * (values[Matrix.MSCALE_X] - 1.0f);
            matrix.setValues(values);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether an upward step hits the end of the list. Returns true with no children or
     * adapter. At or below 1x, the end is reached once the last item's bottom is inside the
     * viewport. When zoomed and the scaled children are taller than the viewport, the step is
     * applied to the matrix instead, and the method returns true only after clamping translation
     * so that the scaled bottom aligns with the viewport bottom.
     */
    private boolean checkReachFooter(float deltaY) {
        if (getChildCount() <= 0 || this.mAdapter == null) {
            return true;
        }
        if (deltaY < 0.0f && isLastItemInAdapter(this.mBottomViewAdapterIndex) && getBottommostChild().getBottom() <= getHeight() - getPaddingBottom()) {
            if (this.currentScale > 1.0f && getCanvasHeight() * this.curMatrixArr[Matrix.MSCALE_Y] > getHeight() - getPaddingBottom()) {
                this.currentMatrix.preTranslate(0.0f, deltaY);
                this.currentMatrix.getValues(this.curMatrixArr);
                // Space from the scaled top of the first child down to the viewport bottom; while
                // it is smaller than the scaled span, there is still content below the viewport.
                int height = (getHeight() - getPaddingBottom()) - ((int) ((this.mDisplayOffset * this.curMatrixArr[Matrix.MSCALE_Y]) + this.curMatrixArr[Matrix.MTRANS_Y]));
                int canvasHeight = (int) (getCanvasHeight() * this.curMatrixArr[Matrix.MSCALE_Y]);
                if (height < canvasHeight) {
                    return false;
                }
                this.curMatrixArr[Matrix.MTRANS_Y] = (getHeight() - getPaddingBottom() - canvasHeight) - (this.mDisplayOffset * this.curMatrixArr[Matrix.MSCALE_Y]);
                this.currentMatrix.setValues(this.curMatrixArr);
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirror of checkReachFooter for a downward step at the first item. When zoomed, the step
     * moves the matrix until its vertical translation reaches 0, where it is pinned.
     */
    private boolean checkReachHeader(float deltaY) {
        if (getChildCount() <= 0 || this.mAdapter == null) {
            return true;
        }
        if (deltaY > 0.0f && this.mTopViewAdapterIndex == 0 && getTopmostChild().getTop() >= getPaddingTop()) {
            if (this.currentScale > 1.0f) {
                this.currentMatrix.preTranslate(0.0f, deltaY);
                this.currentMatrix.getValues(this.curMatrixArr);
                if (this.curMatrixArr[Matrix.MTRANS_Y] >= 0.0f) {
                    this.curMatrixArr[Matrix.MTRANS_Y] = 0.0f;
                    this.currentMatrix.setValues(this.curMatrixArr);
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * After layout, if the last item ends above the viewport bottom while content exists above,
     * this sets mDeltaY to pull everything down. For example, a bottom of 900 against a viewport
     * bottom of 1000 gives 100. Returning true makes onLayout run once more.
     */
    private boolean determinMaxY() {
        if (isLastItemInAdapter(this.mBottomViewAdapterIndex) && getBottommostChild().getBottom() < getHeight() - getPaddingBottom() && (this.mTopViewAdapterIndex > 0 || this.mDisplayOffset < 0)) {
            this.mDeltaY = (getHeight() - getPaddingBottom()) - getBottommostChild().getBottom();
            return true;
        }
        return false;
    }

    /**
     * If the first item sits below the top padding, this shifts content up. For example, padding 0
     * and a top of 40 give -40.
     */
    private boolean determinMinY() {
        if (this.mTopViewAdapterIndex == 0 && getTopmostChild().getTop() > getPaddingTop()) {
            this.mDeltaY = getPaddingTop() - getTopmostChild().getTop();
            return true;
        }
        return false;
    }

    /**
     * Interpolates each of the nine matrix values linearly from currentMatrix to targetMatrix.
     * currentMatrix stays fixed during the animation, so every frame interpolates from the same
     * start. For example, 50 ms of 200 gives progress 0.25, so a scale of 1 animating to 2 is
     * drawn at 1.25. Each frame invalidates to request the next one.
     */
    private void drawReboundAnim(Canvas canvas) {
        long elapsed = System.currentTimeMillis() - this.animationStartTime;
        if (elapsed < 200) {
            this.currentMatrix.getValues(this.curMatrixArr);
            this.targetMatrix.getValues(this.targetMatrixArr);
            float progress = ((float) elapsed) / 200.0f;
            float clampedProgress = progress < 0.0f ? 0.0f : progress;
            if (clampedProgress > 1.0f) {
                clampedProgress = 1.0f;
            }
            for (int i = 0; i < 9; i++) {
                this.transMatrixArr[i] = this.curMatrixArr[i] + ((this.targetMatrixArr[i] - this.curMatrixArr[i]) * clampedProgress);
            }
            this.transitionMatrix.setValues(this.transMatrixArr);
            canvas.concat(this.transitionMatrix);
            invalidate();
            return;
        }
        // When the time is up, the target is drawn and committed into currentMatrix, and
        // currentScale is refreshed so that touch handling sees the new zoom.
        this.animationStartTime = -1L;
        canvas.concat(this.targetMatrix);
        this.currentMatrix.set(this.targetMatrix);
        this.currentMatrix.getValues(this.curMatrixArr);
        this.currentScale = this.curMatrixArr[Matrix.MSCALE_Y];
    }

    /**
     * Appends below first and then prepends above, each seeded from the nearest attached child's
     * edge, or 0 when there is none, and both taking the pending delta into account.
     */
    private void fillList(int deltaY) {
        View bottommostChild = getBottommostChild();
        fillListBottom(bottommostChild != null ? bottommostChild.getTop() : 0, deltaY);
        View topmostChild = getTopmostChild();
        fillListTop(topmostChild != null ? topmostChild.getBottom() : 0, deltaY);
    }

    private void fillListBottom(int bottomEdge, int deltaY) {
        // Appends items until the edge plus the delta reaches 1.5 view heights (1500 for a height
        // of 1000) or the adapter runs out. On an empty list the first added item also becomes the
        // top index and the edge restarts at 0.
        while (bottomEdge + deltaY < getHeight() * 1.5f && this.mBottomViewAdapterIndex + 1 < this.mAdapter.getCount()) {
            this.mBottomViewAdapterIndex++;
            View view = this.mAdapter.getView(this.mBottomViewAdapterIndex, getRecycledView(this.mBottomViewAdapterIndex), this);
            addAndMeasureChild(view, -1, this.mBottomViewAdapterIndex);
            if (this.mTopViewAdapterIndex < 0) {
                this.mTopViewAdapterIndex = this.mBottomViewAdapterIndex;
                bottomEdge = 0;
            } else {
                bottomEdge += (this.mBottomViewAdapterIndex == 0 ? 0 : this.mDividerHeight) + view.getMeasuredHeight();
            }
        }
    }

    private void fillListTop(int topEdge, int deltaY) {
        // Prepends while the shifted top edge is still below 0 and earlier items exist. Each
        // prepended view lowers mDisplayOffset by its height plus the divider, so children already
        // attached keep their screen positions.
        while (topEdge + deltaY > 0 && this.mTopViewAdapterIndex >= 1) {
            this.mTopViewAdapterIndex--;
            View view = this.mAdapter.getView(this.mTopViewAdapterIndex, getRecycledView(this.mTopViewAdapterIndex), this);
            addAndMeasureChild(view, 0, this.mTopViewAdapterIndex);
            topEdge -= this.mTopViewAdapterIndex == 0 ? view.getMeasuredHeight() : this.mDividerHeight + view.getMeasuredHeight();
            this.mDisplayOffset -= this.mDividerHeight + view.getMeasuredHeight();
        }
    }

    /**
     * Called when count items change in front of the list. Every stored adapter position is
     * shifted by count so that the same views stay in place. For example, 3 items inserted before
     * a top index of 0 make it 3.
     */
    private void fixCurrentItemPositionOnTopItemRangeChanged(int count) {
        if (this.mAdapter == null) {
            return;
        }
        this.currentlySelectedAdapterIndex += count;
        this.mTopViewAdapterIndex += count;
        this.mBottomViewAdapterIndex += count;
        this.mFirstVisibleItemIndex += count;
        this.mLastVisibleItemIndex += count;
    }

    /**
     * Limits the delta at the ends. At the first item, a downward delta is capped at the distance
     * from the first child's top to the padding; a top of -30 with padding 0 caps 100 to 30. At
     * the last item, an upward delta is capped at the last child's overhang below the viewport,
     * and left unchanged when there is no overhang.
     */
    private void fixDeltaY() {
        if (this.mDeltaY > 0 && this.mTopViewAdapterIndex == 0) {
            this.mDeltaY = Math.min(getPaddingTop() - getTopmostChild().getTop(), this.mDeltaY);
        } else if (this.mDeltaY < 0 && this.mBottomViewAdapterIndex == this.mAdapter.getCount() - 1) {
            int bottom = (getBottommostChild().getBottom() - getHeight()) + getPaddingBottom();
            if (bottom > 0) {
                this.mDeltaY = Math.max(-bottom, this.mDeltaY);
            }
        }
    }

    /**
     * Velocities at or below the system minimum count as 0, so a slow release does not start a
     * fling.
     */
    private int fixVelocity(int velocity) {
        if (Math.abs(velocity) > this.mMinimumVelocity) {
            return velocity;
        }
        return 0;
    }

    private View getBottommostChild() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * Height of the attached children only, not of the whole adapter.
     */
    private int getCanvasHeight() {
        return getBottommostChild().getBottom() - getTopmostChild().getTop();
    }

    /**
     * Spacing of pointers 0 and 1. If reading them throws, 0 is returned, which is below
     * FINGER_DISTANCE_THRESHOLD, so no pinch step happens.
     */
    private float getDistance(MotionEvent motionEvent) {
        try {
            float dx = motionEvent.getX(0) - motionEvent.getX(1);
            float dy = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt(dx * dx + dy * dy);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    private ViewGroup.LayoutParams getLayoutParams(View view, int position) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        layoutParams.height = this.mAdapter.getItemData(position).getHeight(getWidth());
        return layoutParams;
    }

    /**
     * Takes a view from the queue of the item's type. poll gives null when the queue is empty, and
     * the adapter then has to build a new view.
     */
    private View getRecycledView(int position) {
        int itemViewType = this.mAdapter.getItemViewType(position);
        if (isItemViewTypeValid(itemViewType)) {
            return this.mRemovedViewsCache.get(itemViewType).poll();
        }
        return null;
    }

    /**
     * Heights of the second child from each end. removeUnnecessaryViews adds them so that one
     * extra item is kept beyond each edge.
     */
    private int getSubBottommostChildHeight() {
        if (getChildCount() > 1) {
            return getChildAt(getChildCount() - 2).getMeasuredHeight();
        }
        return 0;
    }

    private int getSubTopmostChildHeight() {
        if (getChildCount() > 1) {
            return getChildAt(1).getMeasuredHeight();
        }
        return 0;
    }

    private View getTopmostChild() {
        return getChildAt(0);
    }

    /**
     * Shared by the constructor and reset. It restores every index to -1, creates fresh identity
     * matrices and rebuilds the gesture detector. The data observer is only created once, so the
     * instance registered with the adapter stays valid across resets.
     */
    private void init() {
        this.mFlingTracker = new FlingTracker(getContext());
        this.mFlingTracker.setFriction(FLING_FRICTION);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        this.mTouchSlop = viewConfiguration.getScaledTouchSlop();
        this.mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 2;
        this.mMinimumVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.mTopViewAdapterIndex = -1;
        this.mBottomViewAdapterIndex = -1;
        this.mFirstVisibleItemIndex = -1;
        this.mLastVisibleItemIndex = -1;
        this.mDeltaY = 0;
        this.mDisplayOffset = 0;
        this.currentMatrix = new Matrix();
        this.invertMatrix = new Matrix();
        this.targetMatrix = new Matrix();
        this.transitionMatrix = new Matrix();
        setDividerHeight(0);
        this.middlePoint = new PointF();
        this.mGestureDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener());
        this.mGestureDetector.setOnDoubleTapListener(this.onDoubleTapListener);
        setFocusable(true);
        setCurrentScrollState(SCROLL_STATE_IDLE);
        if (this.mAdapterDataObserver == null) {
            this.mAdapterDataObserver = new VerticalAdapterDataObserver();
        }
    }

    /**
     * Rebuilds one empty queue per view type, dropping any cached views.
     */
    private void initializeRecycledViewCache(int viewTypeCount) {
        this.mRemovedViewsCache.clear();
        for (int i = 0; i < viewTypeCount; i++) {
            this.mRemovedViewsCache.add(new LinkedList());
        }
    }

    private boolean isItemViewTypeValid(int viewType) {
        return viewType < this.mRemovedViewsCache.size();
    }

    private boolean isLastItemInAdapter(int position) {
        return position == this.mAdapter.getCount() + (-1);
    }

    private boolean isOverScrollRecound() {
        return this.mOverScrollReboundAnimator != null && this.mOverScrollReboundAnimator.isRunning();
    }

    /**
     * Width follows the parent spec. Height is exact when the layout height is non-negative, which
     * getLayoutParams always sets from the item data. A measuring exception is swallowed, and the
     * child keeps its previous measurement.
     */
    private void measureChild(View view, ViewGroup.LayoutParams layoutParams) {
        int makeMeasureSpec;
        try {
            int childMeasureSpec = AdapterView.getChildMeasureSpec(this.mWidthMeasureSpec, 0, layoutParams.width);
            if (layoutParams.height >= 0) {
                makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824);
            } else {
                makeMeasureSpec = 0;
            }
            view.measure(childMeasureSpec, makeMeasureSpec);
        } catch (Exception e) {
        }
    }

    private PointF midPoint(MotionEvent motionEvent) {
        PointF pointF = new PointF();
        pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
        return pointF;
    }

    private void notifyOnPageChanged() {
        ItemData itemData;
        // Skips the callback when there is no adapter or no data at the selected position.
        if (this.mAdapter == null || (itemData = this.mAdapter.getItemData(this.currentlySelectedAdapterIndex)) == null) {
            return;
        }
        this.mAdapter.onPageChanged(itemData);
    }

    private void notifyVisibleItemChanged() {
        if (this.mAdapter != null) {
            this.mAdapter.onVisibleItemChanged(this.mFirstVisibleItemIndex, this.mLastVisibleItemIndex);
        }
    }

    /**
     * If the view is translated by an over-drag, a positive offset (past the top) asks the adapter
     * to reload the chapter before the first item's chapter, and a negative one the chapter after
     * the last item's. This only happens with window focus and a non-empty adapter. translationY
     * is then animated back to 0 over 150 ms.
     */
    private boolean overScrollReboundAnimation() {
        float translationY = getTranslationY();
        if (translationY != 0.0f) {
            if (hasWindowFocus() && this.mAdapter != null && this.mAdapter.getCount() > 0) {
                if (translationY > 0.0f) {
                    this.mAdapter.onReloadPreChapter(this.mAdapter.getChapterId(0));
                } else {
                    this.mAdapter.onReloadNextChapter(this.mAdapter.getChapterId(this.mAdapter.getCount() - 1));
                }
            }
            this.mOverScrollReboundAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY, 0.0f);
            this.mOverScrollReboundAnimator.setDuration((int) 150.0d);
            this.mOverScrollReboundAnimator.start();
            return true;
        }
        return false;
    }

    /**
     * Applies the delta to mDisplayOffset and lays children out top to bottom. It also recomputes
     * the selected, first-visible and last-visible positions and hides children outside the
     * visible range. Returns true when the selected position changed.
     */
    private boolean positionChildren(int deltaY) {
        boolean pageChanged = false;
        int childCount = getChildCount();
        this.mFirstVisibleItemIndex = -1;
        this.mLastVisibleItemIndex = -1;
        if (childCount > 0) {
            this.mDisplayOffset += deltaY;
            this.mFirstVisibleItemIndex = -1;
            this.mLastVisibleItemIndex = -1;
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                // A child that requested layout is remeasured. If it sat above the top edge at its
                // previous layout, its height change is folded into the offset so that the items
                // below stay put. For example, 800 growing to 1000 lowers the offset by 200.
                if (child.isLayoutRequested()) {
                    int oldHeight = child.getMeasuredHeight();
                    measureChild(child, getLayoutParams(child, this.mTopViewAdapterIndex + index));
                    int newHeight = child.getMeasuredHeight();
                    if (child.getTop() < 0) {
                        this.mDisplayOffset += oldHeight - newHeight;
                    }
                }
            }
            int offset = this.mDisplayOffset;
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                int adapterIndex = this.mTopViewAdapterIndex + index;
                int top = getPaddingTop() + offset;
                int right = child.getMeasuredWidth() + 0;
                int bottom = child.getMeasuredHeight() + top;
                // The selected item covers the midline. For example, with height 1600, an item
                // spanning 500..1300 covers 800. The first visible item covers y=0 and the last
                // visible item covers y=height.
                if (top < getHeight() * 0.5d && bottom >= getHeight() * 0.5d && adapterIndex != this.currentlySelectedAdapterIndex) {
                    this.currentlySelectedAdapterIndex = adapterIndex;
                    pageChanged = true;
                }
                if (top <= 0 && bottom > 0) {
                    this.mFirstVisibleItemIndex = adapterIndex;
                }
                if (top < getHeight() && bottom >= getHeight()) {
                    this.mLastVisibleItemIndex = adapterIndex;
                }
                child.layout(0, top, right, bottom);
                offset += child.getMeasuredHeight() + this.mDividerHeight;
            }
        }
        // If no child crossed an edge, the attached range is used as the visible range.
        if (this.mFirstVisibleItemIndex == -1) {
            this.mFirstVisibleItemIndex = this.mTopViewAdapterIndex;
        }
        if (this.mLastVisibleItemIndex == -1) {
            this.mLastVisibleItemIndex = this.mBottomViewAdapterIndex;
        }
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int adapterIndex = this.mTopViewAdapterIndex + index;
            if (this.mFirstVisibleItemIndex >= 0 && this.mLastVisibleItemIndex >= 0) {
                if (adapterIndex < this.mFirstVisibleItemIndex || adapterIndex > this.mLastVisibleItemIndex) {
                    child.setVisibility(View.INVISIBLE);
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            } else if (this.mFirstVisibleItemIndex >= 0) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.INVISIBLE);
            }
        }
        return pageChanged;
    }

    /**
     * Every child's tag must be an ItemHolder, since its view type decides which queue gets the
     * view. The caller then detaches all children.
     */
    private void recycleAllViews() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                recycleView(((ItemHolder) childAt.getTag()).getItemViewType(), childAt);
            }
        }
    }

    private void recycleView(int viewType, View view) {
        if (view == null || !isItemViewTypeValid(viewType)) {
            return;
        }
        this.mRemovedViewsCache.get(viewType).offer(view);
    }

    /**
     * Detaches top children while a child and the one after it would both lie above the top after
     * the delta, adding the removed height to mDisplayOffset. It also detaches bottom children
     * while a child and the one before it would start beyond 1.5 view heights. Detached views go
     * to the recycle queues.
     */
    private void removeUnnecessaryViews(int deltaY) {
        View topmostChild = getTopmostChild();
        while (topmostChild != null && (topmostChild.getBottom() + this.mDividerHeight) + getSubTopmostChildHeight() + deltaY <= 0) {
            this.mDisplayOffset += isLastItemInAdapter(this.mTopViewAdapterIndex) ? topmostChild.getMeasuredHeight() : this.mDividerHeight + topmostChild.getMeasuredHeight();
            recycleView(((ItemHolder) topmostChild.getTag()).getItemViewType(), topmostChild);
            removeViewInLayout(topmostChild);
            this.mTopViewAdapterIndex++;
            topmostChild = getTopmostChild();
        }
        View bottommostChild = getBottommostChild();
        while (bottommostChild != null && ((bottommostChild.getTop() + deltaY) - this.mDividerHeight) - getSubBottommostChildHeight() >= getHeight() * 1.5f) {
            recycleView(((ItemHolder) bottommostChild.getTag()).getItemViewType(), bottommostChild);
            removeViewInLayout(bottommostChild);
            this.mBottomViewAdapterIndex--;
            bottommostChild = getBottommostChild();
        }
    }

    private void reset() {
        // Stopping the fling first removes its pending frame, so it cannot feed an mDeltaY into
        // the freshly reset state.
        stopFling();
        init();
        recycleAllViews();
        removeAllViewsInLayout();
    }

    /**
     * The adapter is told only about real changes; the state is stored even without an adapter.
     */
    private void setCurrentScrollState(int scrollState) {
        if (this.mCurrentScrollState != scrollState && this.mAdapter != null) {
            this.mAdapter.onScrollStateChanged(scrollState);
        }
        this.mCurrentScrollState = scrollState;
    }

    private void stopFling() {
        if (this.mFlingTracker != null && !this.mFlingTracker.isFinished()) {
            this.mFlingTracker.endFling();
        }
    }

    private void stopOverScrollRebound() {
        if (this.mOverScrollReboundAnimator != null && this.mOverScrollReboundAnimator.isRunning()) {
            this.mOverScrollReboundAnimator.cancel();
        }
    }

    /**
     * Entry point for all touches; it always returns true, so this view receives the whole
     * gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (getChildCount() <= 0 || this.mAdapter == null || this.mAdapter.getCount() <= 0) {
            return super.dispatchTouchEvent(motionEvent);
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.interceptTouchEvent = false;
                this.childViewHandleTouch = false;
                this.shouldToggleBar = true;
                break;
        }
        // If this view did not consume the event, it goes to the children. When zoomed, its
        // coordinates are mapped through the inverse matrix into unscaled child space and restored
        // afterwards for the gesture detector.
        if (!(handleTouchEvent(motionEvent) || this.interceptTouchEvent)) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (this.currentScale > 1.0f) {
                // map the touch point back into unscaled child coordinates
                float[] point = {x, y};
                this.currentMatrix.invert(this.invertMatrix);
                this.invertMatrix.mapPoints(point);
                motionEvent.setLocation(point[0], point[1]);
            }
            this.childViewHandleTouch = super.dispatchTouchEvent(motionEvent);
            motionEvent.setLocation(x, y);
            // A child that consumed the release clears shouldToggleBar, so the tap is not also
            // treated as a page or bar tap.
            if (this.childViewHandleTouch && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                this.shouldToggleBar = false;
            }
        } else {
            this.interceptTouchEvent = true;
            // Once this view takes over, a child that had been receiving the gesture gets this
            // event with its action replaced, so that it stops tracking.
            if (this.childViewHandleTouch) {
                motionEvent.setAction(3);
                super.dispatchTouchEvent(motionEvent);
            }
        }
        if (this.shouldToggleBar) {
            this.mGestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }

    /**
     * Maps an adapter position to its attached child, or null outside the attached range.
     */
    public View getChild(int position) {
        if (position < this.mTopViewAdapterIndex || position > this.mBottomViewAdapterIndex) {
            return null;
        }
        return getChildAt(position - this.mTopViewAdapterIndex);
    }

    public int getCurrentScrollState() {
        return this.mCurrentScrollState;
    }

    @Override
    public int getFirstVisiblePosition() {
        return this.mFirstVisibleItemIndex;
    }

    @Override
    public int getLastVisiblePosition() {
        return this.mLastVisibleItemIndex;
    }

    @Override
    public ReaderAdapter getAdapter() {
        return this.mAdapter;
    }

    @Override
    public View getSelectedView() {
        return getChild(this.currentlySelectedAdapterIndex);
    }

    /**
     * Returns true when it consumes the event and false to let children have it. During a zoom
     * animation nothing is consumed.
     */
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        if (getChildCount() == 0 || this.animationStartTime > 0) {
            return false;
        }
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(motionEvent);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that deltas are not affected by this view's
                // own translationY or matrix changing mid-gesture.
                this.mLastPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
                this.mStartPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
                this.mTouchMode = 0;
                setCurrentScrollState(SCROLL_STATE_IDLE);
                stopOverScrollRebound();
                if (this.mFlingTracker != null && !this.mFlingTracker.isFinished()) {
                    this.mFlingTracker.endFling();
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, an over-drag rebound takes priority. A pinch that ends below 1x
                // animates back to identity, and otherwise only the horizontal clamp is applied. A
                // drag becomes a fling with negated velocity, which FlingTracker inverts back.
                if (getTranslationY() != 0.0f) {
                    overScrollReboundAnimation();
                } else if (this.mTouchMode == 2) {
                    if (this.currentScale < 1.0f) {
                        this.animationStartTime = System.currentTimeMillis();
                        this.targetMatrix.reset();
                    } else {
                        checkMoveMatrix(this.currentMatrix, this.curMatrixArr);
                    }
                    invalidate();
                    setCurrentScrollState(SCROLL_STATE_IDLE);
                } else {
                    this.mTouchMode = 0;
                    // Velocity is in pixels per second, capped at mMaximumVelocity.
                    this.mVelocityTracker.computeCurrentVelocity(1000, this.mMaximumVelocity);
                    int velocityX = fixVelocity((int) this.mVelocityTracker.getXVelocity());
                    int velocityY = fixVelocity((int) this.mVelocityTracker.getYVelocity());
                    if (velocityX == 0 && velocityY == 0) {
                        setCurrentScrollState(SCROLL_STATE_IDLE);
                    } else {
                        this.mFlingTracker.startFling(-velocityX, -velocityY);
                    }
                }
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int rawY = (int) (motionEvent.getRawY() - this.mLastPoint.y);
                int rawX = (int) (motionEvent.getRawX() - this.mLastPoint.x);
                // No mode is entered until movement exceeds the touch slop on either axis; until
                // then children keep receiving the events.
                if (this.mTouchMode == 0) {
                    if (Math.abs(rawY) <= this.mTouchSlop && Math.abs(rawX) <= this.mTouchSlop) {
                        return false;
                    }
                    this.mTouchMode = 1;
                }
                setCurrentScrollState(SCROLL_STATE_TOUCH_SCROLL);
                if (this.mTouchMode == 1) {
                    // The drag is converted to content pixels. For example, 100 screen pixels at
                    // 2x become 50. At an end, or while already translated, the view's
                    // translationY moves by a third of the drag instead. For example, f=90 adds
                    // 30, and the max/min keeps it from crossing 0 when dragged back.
                    float f = rawY / this.curMatrixArr[Matrix.MSCALE_Y];
                    if (f != 0.0f) {
                        if (getTranslationY() > 0.0f || (f > 0.0f && isReachHeader())) {
                            setTranslationY(Math.max(0.0f, getTranslationY() + (f / 3.0f)));
                        } else if (getTranslationY() < 0.0f || (f < 0.0f && isReachFooter())) {
                            setTranslationY(Math.min(0.0f, getTranslationY() + (f / 3.0f)));
                        } else {
                            // Accumulated until the next layout consumes it. When zoomed, the
                            // following edge checks may move the matrix instead.
                            this.mDeltaY = (int) (this.mDeltaY + f);
                            requestLayout();
                            checkReachFooter(f);
                            checkReachHeader(f);
                        }
                    }
                    if (rawX != 0) {
                        this.currentMatrix.postTranslate(rawX, 0.0f);
                        checkMoveMatrix(this.currentMatrix, this.curMatrixArr);
                        invalidate();
                    }
                    this.mLastPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
                    this.shouldToggleBar = false;
                    return true;
                } else if (this.mTouchMode == 2) {
                    // Incremental pinch: a spacing going from 200 to 220 gives 1.1, clamped to the
                    // scale range and anchored at the midpoint captured at pointer down.
                    float distance = getDistance(motionEvent);
                    if (distance > FINGER_DISTANCE_THRESHOLD) {
                        float checkAndFixScaleFactor = checkAndFixScaleFactor(distance / this.oldDistance);
                        this.currentMatrix.postScale(checkAndFixScaleFactor, checkAndFixScaleFactor, this.middlePoint.x, this.middlePoint.y);
                        checkAndFixZoomMatrix(this.currentMatrix, this.curMatrixArr, motionEvent);
                        invalidate();
                        this.oldDistance = distance;
                    }
                    this.shouldToggleBar = false;
                    return true;
                } else {
                    return false;
                }
            case MotionEvent.ACTION_OUTSIDE:
            default:
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts zoom only when there is no over-drag, zoom is enabled and
                // the fingers are far enough apart. In every case the event is consumed and tap
                // toggling is cancelled.
                if (getTranslationY() == 0.0f) {
                    this.mVelocityTracker.addMovement(motionEvent);
                    this.oldDistance = getDistance(motionEvent);
                    if (this.scaleEnable && this.oldDistance > FINGER_DISTANCE_THRESHOLD) {
                        this.middlePoint = midPoint(motionEvent);
                        this.mTouchMode = 2;
                        setCurrentScrollState(SCROLL_STATE_TOUCH_SCROLL);
                    }
                }
                this.shouldToggleBar = false;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch below 1x starts the animation back to identity;
                // lifting a finger outside zoom mode drops back to no mode.
                if (this.mTouchMode == 2) {
                    if (this.currentScale < 1.0f) {
                        this.animationStartTime = System.currentTimeMillis();
                        this.targetMatrix.reset();
                        invalidate();
                    }
                } else {
                    this.mTouchMode = 0;
                }
                return true;
        }
        return false;
    }

    /**
     * Read-only form of checkReachFooter. It ignores direction and does not move the matrix; when
     * zoomed it reports the end only once the scaled bottom reaches the viewport bottom.
     */
    public boolean isReachFooter() {
        if (getChildCount() <= 0 || this.mAdapter == null) {
            return true;
        }
        if (isLastItemInAdapter(this.mBottomViewAdapterIndex) && getBottommostChild().getBottom() <= getHeight() - getPaddingBottom()) {
            if (this.currentScale > 1.0f && getCanvasHeight() * this.curMatrixArr[Matrix.MSCALE_Y] > getHeight() - getPaddingBottom()) {
                this.currentMatrix.getValues(this.curMatrixArr);
                int height = (getHeight() - getPaddingBottom()) - ((int) ((this.mDisplayOffset * this.curMatrixArr[Matrix.MSCALE_Y]) + this.curMatrixArr[Matrix.MTRANS_Y]));
                if (height < (int) (getCanvasHeight() * this.curMatrixArr[Matrix.MSCALE_Y])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Read-only form of checkReachHeader. When zoomed, the top counts as reached only while the
     * matrix's vertical translation is at or above 0.
     */
    public boolean isReachHeader() {
        if (getChildCount() <= 0 || this.mAdapter == null) {
            return true;
        }
        if (this.mTopViewAdapterIndex == 0 && getTopmostChild().getTop() >= getPaddingTop()) {
            if (this.currentScale > 1.0f) {
                this.currentMatrix.getValues(this.curMatrixArr);
                return this.curMatrixArr[Matrix.MTRANS_Y] >= 0.0f;
            }
            return true;
        }
        return false;
    }

    /**
     * The matrix is concatenated after super.onDraw. Children are drawn after onDraw in View.draw,
     * so they are drawn through it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (getChildCount() > 0 && this.mAdapter != null && this.mAdapter.getCount() > 0) {
            super.onDraw(canvas);
            if (this.animationStartTime > 0) {
                drawReboundAnim(canvas);
            } else {
                this.currentMatrix.getValues(this.curMatrixArr);
                this.currentScale = this.curMatrixArr[Matrix.MSCALE_Y];
                canvas.concat(this.currentMatrix);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Pipeline order: clamp the delta, detach what the delta pushes out, fill around the new
     * position, then position the children. The delta is cleared before the end-gap checks because
     * they may set a fresh one and rerun layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mAdapter == null || this.mAdapter.getCount() <= 0) {
            return;
        }
        fixDeltaY();
        removeUnnecessaryViews(this.mDeltaY);
        fillList(this.mDeltaY);
        boolean positionChildren = positionChildren(this.mDeltaY);
        this.mDeltaY = 0;
        boolean determinMaxY = determinMaxY();
        if (determinMaxY) {
            onLayout(changed, left, top, right, bottom);
        } else if (determinMinY()) {
            onLayout(changed, left, top, right, bottom);
        }
        invalidate();
        if (positionChildren) {
            notifyOnPageChanged();
        }
        notifyVisibleItemChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.mWidthMeasureSpec = widthMeasureSpec;
        this.mHeightMeasureSpec = heightMeasureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.animationStartTime = 0L;
        this.currentMatrix.reset();
    }

    /**
     * Interception and this view's own touch handling are both done in dispatchTouchEvent, so both
     * hooks decline.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * The divider height comes from the drawable's intrinsic height, or 0 when there is no
     * drawable.
     */
    public void setDivider(Drawable drawable) {
        this.mDivider = drawable;
        if (drawable != null) {
            setDividerHeight(drawable.getIntrinsicHeight());
        } else {
            setDividerHeight(0);
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.mDividerHeight = dividerHeight;
        requestLayout();
        invalidate();
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, 0);
    }

    /**
     * Moves the observer from the old adapter to the new one, sizes the recycle queues to its view
     * type count and resets all scroll and zoom state before the next layout.
     */
    @Override
    public void setAdapter(ReaderAdapter readerAdapter) {
        if (this.mAdapter != null) {
            this.mAdapter.unregisterDataSetObserver(this.mAdapterDataObserver);
        }
        this.mAdapter = readerAdapter;
        if (readerAdapter != null) {
            this.mAdapter.registerDataSetObserver(this.mAdapterDataObserver);
        }
        initializeRecycledViewCache(this.mAdapter != null ? this.mAdapter.getViewTypeCount() : 0);
        reset();
        invalidate();
        requestLayout();
    }

    /**
     * Jumps so that position is the first attached item, with its top at displayOffset. A position
     * of -1 keeps the current first visible item at its current top.
     */
    public void setSelection(int position, int displayOffset) {
        if (position == -1) {
            position = this.mFirstVisibleItemIndex;
            displayOffset = getChild(position).getTop();
        }
        this.mDisplayOffset = displayOffset;
        this.mTopViewAdapterIndex = -1;
        // The bottom index is set one before the target, so the next layout's fillListBottom adds
        // the target first and, with the top index at -1, makes it the top. For example, position
        // 5 of 10 gives 4. The clamp to count-2 keeps at least one item to add; position 20 of 10
        // gives 8, so filling starts at 9.
        this.mBottomViewAdapterIndex = MathUtils.clamp(position - 1, -1, this.mAdapter.getCount() - 2);
        this.mFirstVisibleItemIndex = -1;
        this.mLastVisibleItemIndex = -1;
        this.currentlySelectedAdapterIndex = -1;
        this.mDeltaY = 0;
        stopFling();
        recycleAllViews();
        removeAllViewsInLayout();
        invalidate();
        requestLayout();
    }

    /**
     * Adapter callbacks. A change in front of the list shifts stored positions, a change at the
     * end only relayouts, a change at one position jumps there through setSelection, and
     * invalidation resets everything.
     */
    class VerticalAdapterDataObserver extends ReaderDataSetObserver {
        VerticalAdapterDataObserver() {
        }

        @Override
        public void onTopItemRangeChanged(int count) {
            super.onTopItemRangeChanged(count);
            ReaderListView.this.fixCurrentItemPositionOnTopItemRangeChanged(count);
            ReaderListView.this.invalidate();
            ReaderListView.this.requestLayout();
        }

        @Override
        public void onBottomItemRangeChanged(int count) {
            super.onBottomItemRangeChanged(count);
            ReaderListView.this.invalidate();
            ReaderListView.this.requestLayout();
        }

        @Override
        public void onChanged(int position) {
            super.onChanged(position);
            ReaderListView.this.setSelection(position);
        }

        @Override
        public void onInvalidated() {
            ReaderListView.this.reset();
            ReaderListView.this.invalidate();
            ReaderListView.this.requestLayout();
        }
    }
}
