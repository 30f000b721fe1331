/*
 * A vertically scrolling, zoomable comic reader view that stacks ImageCell views between a header
 * and a footer inside one LinearLayout container. Sections arrive through addChapter or
 * addChapterArray, which replace all cells, or through addChapterToTop and addChapterToBottom,
 * which prepend or append them. Each added batch is kept as one group in mCellLists, so groups far
 * off screen can be removed and their cells reused from mCachedViews. Every scroll change goes
 * through onScrollChanged, which loads or hides cell images, reports the current and visible
 * sections, and fires load-more or pay callbacks on the ComicListener. Child positions are
 * multiplied by getScale() before they are compared with scroll offsets.
 */
package com.sina.app.comicreader.comic.scroll;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.sina.app.comicreader.comic.base.BaseHeader;
import com.sina.app.comicreader.comic.base.ComicListener;
import com.sina.app.comicreader.comic.base.Status;
import com.sina.app.comicreader.comic.messages.Chapter;
import com.sina.app.comicreader.comic.messages.Section;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ComicScrollview<C extends Chapter, S extends Section> extends ScaleScrollView {
    /**
     * Measured height of the header view, refreshed on header height changes and on global layout;
     * fixScroll scrolls to it so the first cell sits at the top with the header just above, and
     * half of it is the pay trigger distance in checkPay.
     */
    private int mHeaderPixelHeight;
    private LinearLayout mContainer;
    private BaseHeader mHeader;
    private BaseHeader mFooter;
    private ComicListener<C, S> mListener;
    /**
     * Set in the global layout listener, e.g. a 1000 px tall view gives 1500; it stays 0 until the
     * view first gets a height, so earlier drag checks use no margin.
     */
    private int mLoadOffset;//预加载，提前1.5屏的距离
    private int mImageCellPadding;
    /**
     * When false, the header and footer click listeners are never installed, and onScrollChanged
     * runs checkLoadMore on every scroll event instead of gating it by drag or idle state.
     */
    private boolean mLoadMoreEnable;
    private Activity mActivity;

    /**
     * header and footer may be null; init then creates default ScrollHeader instances, and it must
     * run after both fields are assigned.
     */
    public ComicScrollview(Context context, boolean load, BaseHeader header, BaseHeader footer) {
        super(context);
        mActivity = ReaderUtils.getActivity(context);
        mLoadMoreEnable = load;
        mHeader = header;
        mFooter = footer;

        init();
    }

    // 检查头尾是否显示
    private void checkHeaderFooterShow(int t) {
        // When neither header nor footer is on screen the menu may auto-hide; when either shows,
        // the menu is forced visible and hiding is blocked, so the controls stay up at both ends
        // of the loaded content.
        if (mListener == null || isEmpty()) {
            return;
        }
        if (!mHeader.isShowing(t, getScale(), getHeight())
                && !mFooter.isShowing(t, getScale(), getHeight())) {
            setMenuHideEnable(true);
        } else {
            setMenuShow(true, true);
            setMenuHideEnable(false);
        }
    }

    // 检查加载更多
    private void checkLoadMore(int l, int t, int oldl, int oldt) {
        if (isEmpty()) {
            return;
        }
        // While dragging, the scroll direction picks the side: moving down within mLoadOffset of
        // the end of the scroll range loads after, e.g. container 10000, view 1000, offset 1500
        // triggers once t > 7500; moving up within mLoadOffset plus the scaled header height loads
        // before.
        if (isDragging()) {
            // 拖动时根据滑动方向判断加载前面或后面的数据
            if (mFooter.isLoadEnable() &&
                    (t > oldt) && (t > mContainer.getHeight() - getHeight() - mLoadOffset)) {
                startLoadEnd(false);
            } else if (
                    mHeader.isLoadEnable() &&
                            (t < oldt) && (t < mLoadOffset + mHeaderPixelHeight * getScale())) {
                startLoadStart(false);
            }
        } else {
            // When not dragging, the real scaled positions are used instead: the footer's top
            // entering the viewport bottom, or the header's bottom lying below the scroll top t.
            if (mFooter.isLoadEnable()
                    && mFooter.getView().getTop() * getScale() < getHeight() + t) {
                startLoadEnd(false);
            } else if (mHeader.isLoadEnable()
                    && mHeader.getView().getBottom() * getScale() > t) {
                startLoadStart(false);
            }
        }
    }

    // 检查付费状态
    private void checkPay(int t) {
        // Footer pay fires once the viewport bottom is within half a header height of the
        // container bottom, e.g. header 200, container bottom 10000, view 1000 gives t >= 8900;
        // the footer is checked first, so the header is considered only when the footer does not
        // qualify.
        if (mFooter.isPay() && t + getHeight() >= mContainer.getBottom() - mHeaderPixelHeight / 2) {
            startPayEnd();
        } else if (mHeader.isPay() && t <= mHeaderPixelHeight / 2) {
            startPayStart();
        }
    }

    // 完成载入时需要做的一些状态维护
    private void finishLoading() {
        // Runs 300 ms later so the new cells have been laid out; it resets both ends to Ready and
        // replays a zero-delta scroll so visibility, load-more and current-section checks run
        // against the new layout.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted task can run after the activity starts finishing, so it stops there
                // instead of touching views.
                if (mActivity.isFinishing()) {
                    return;
                }
                mHeader.setStatus(Status.Ready);
                mFooter.setStatus(Status.Ready);
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
            }
        }, 300);
    }

    // 修正历史滑动状态
    private void fixScroll() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                // Scrolling to the header height puts the first cell at the top, and the
                // zero-delta onScrollChanged then refreshes images and the current section before
                // the listener is told the data is ready.
                scrollTo(0, mHeaderPixelHeight);
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                if (mListener != null) {
                    mListener.onDataInitialize();
                }
            }
        });
    }

    // 滚动到指定偏移
    private void fixScroll(final int offset) {
        // Posted rather than done at once so the scroll happens after the layout pass for freshly
        // added cells; offset is an absolute scroll Y already scaled by the caller.
        post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                scrollTo(0, offset);
                onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                if (mListener != null) {
                    mListener.onDataInitialize();
                }
            }
        });
    }

    /**
     * Child 0 is always the header, so the first cell is child 1; returns null when only the
     * header and footer exist.
     */
    private S getFirstSection() {
        S section = null;
        if (mContainer.getChildCount() > 2) {
            @SuppressWarnings("unchecked")
            ImageCell<S> firstCell = (ImageCell<S>) mContainer.getChildAt(1);
            section = firstCell.getSection();
        }
        return section;
    }

    /**
     * The footer is always the last child, so the last cell is at childCount - 2; null when there
     * are no cells.
     */
    private S getLastSection() {
        S section = null;
        if (mContainer.getChildCount() > 2) {
            @SuppressWarnings("unchecked")
            ImageCell<S> firstCell = (ImageCell<S>) mContainer
                    .getChildAt(mContainer.getChildCount() - 2);
            section = firstCell.getSection();
        }
        return section;
    }

    private void init() {
        setClipChildren(false);
        // The container is the only direct child of this scroll view and holds header, cells and
        // footer in that order.
        mContainer = new ScaleScrollViewContainer(getContext(), this);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mImageCellPadding = ReaderUtils.dip2px(getContext(), 0f);

        if (mHeader == null) {
            mHeader = new ScrollHeader(getContext(), true);
        }
        // The header is added before the footer, so it becomes child 0 and the footer the last
        // child; every later insert goes between them, which all index arithmetic in this class
        // relies on.
        mHeader.addViewTo(mContainer);
        if (mLoadMoreEnable) {
            mHeader.setOnClickListener(mHeaderOnclickListener);
        }

        mHeader.setOnHeightChangeListener(new BaseHeader.OnHeightChangeListener() {
            @Override
            public void onHeightChanged(int height) {
                mHeaderPixelHeight = mHeader.getView().getMeasuredHeight();
            }
        });

        if (mFooter == null) {
            mFooter = new ScrollHeader(getContext(), false);
        }
        mFooter.addViewTo(mContainer);
        if (mLoadMoreEnable) {
            mFooter.setOnClickListener(mFooterOnclickListener);
        }

        addView(mContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The listener stays registered until the container is at least as tall as this view;
        // setMinimumHeight makes that reachable even with no cells, and only then is
        // onLayoutInitialize sent, once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getHeight() > 0) {
                    // 需要等到有高度的时候
                    mHeaderPixelHeight = mHeader.getView().getMeasuredHeight();
                    mLoadOffset = (int) (getHeight() * 1.5f);
                    // 把最小高度设置成Scrollview的高度
                    mContainer.setMinimumHeight(getHeight());
                    if (mContainer.getHeight() >= getHeight()) {
                        ComicScrollview.this.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);

                        if (mListener != null) {
                            mListener.onLayoutInitialize();
                        }
                    }
                }
            }
        });
    }

    /**
     * 图片列表，每次添加的一组Cell为一项
     */
    private List<List<ImageCell<S>>> mCellLists = new ArrayList<List<ImageCell<S>>>();
    /**
     * Reused buffer for one notifyViewVisible pass; it is cleared right after the listener is
     * called, so the listener must copy it if it keeps the list.
     */
    private List<S> mVisibleSection = new ArrayList<S>();
    /**
     * Signed drag distance summed since the last direction change, used in onTouchEvent to show or
     * hide the menu.
     */
    private float mMoveOffset;
    private float mLastMoveY;
    /**
     * Static, so it is computed once as 24 dp on the first touch of any instance and shared by all
     * of them.
     */
    private static int HANDLE_MANUE_OFFSET = 0;

    /**
     * Walks every cell between header and footer, loading or hiding comment overlays and images,
     * and, when idle, queuing downloads for up to three cells past the last cell whose image area
     * is visible.
     */
    private void notifyViewVisible() {
        if (mContainer.getChildCount() <= 2) {
            return;
        }
        if (!mVisibleSection.isEmpty()) {
            mVisibleSection.clear();
        }
        // A visible-image cell sets this to -i; the first hidden cell after it flips it to +i, so
        // that cell and the next two get preDownload. E.g. cells 1 to 4 visible, then cells 5, 6,
        // 7 pre-download and 8 onward stop. Hidden cells before any visible one see 0 and stop
        // downloading.
        int downStartIndex = 0;
        for (int i = 1; i < mContainer.getChildCount() - 1; i++) {
            ImageCell<S> img = (ImageCell<S>) mContainer.getChildAt(i);
            // Depends on the current scale, e.g. height 1000 gives 250 at scale 1 and 1250 at
            // scale 2, and is passed to each cell's visibility and load calls.
            float cancelOffSet = getHeight() * (getScale() - 0.75f);
            boolean isChapterVisible = img.isVisible(getScrollY(), getScale(), getHeight());
            boolean isImageVisible = img.isScaleVisible(getScrollY(), getScale(), getHeight(),
                    cancelOffSet);
            if (isChapterVisible) {
                img.loadTucao(getScrollY(), getScale(), getHeight(), cancelOffSet);
                // Sections are collected only when idle, and isIdle is false during a pending
                // postScroll, so onVisibleSectionChanged fires only once scrolling has settled.
                if (this.isIdle()) {
                    mVisibleSection.add(img.getSection());
                }
            } else {
                img.hideTucao();
            }
            if (isImageVisible) {
                img.loadImages(getScrollY(), getScale(), getHeight(), cancelOffSet,
                        this.getScrollState());
                downStartIndex = -i;
            } else {
                img.hideImages();
                if (this.isIdle()) {
                    if (downStartIndex < 0) {
                        downStartIndex = i;
                    }
                    if (downStartIndex > 0 && i - downStartIndex < 3) {
                        img.preDownload();
                    } else {
                        img.stopDownload();
                    }
                }
            }
        }
        if (!mVisibleSection.isEmpty() && mListener != null) {
            mListener.onVisibleSectionChanged(mVisibleSection);
            mVisibleSection.clear();
        }
    }

    /**
     * True from adding data at the top or bottom until the pre-draw correction scroll runs;
     * meanwhile onScrollChanged ignores events and isIdle reports false.
     */
    private boolean mIsPostScroll = false;

    @Override
    public boolean isIdle() {
        return super.isIdle() && !mIsPostScroll;
    }

    // 滚动至指定位置
    private void postScroll(final int offset) {
        // A zero offset leaves the flag alone, so scroll events keep flowing and the pre-draw pass
        // only replays a refresh.
        if (offset != 0) {
            mIsPostScroll = true;
        }
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed first so the callback runs for exactly one pre-draw pass.
                mContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                if (offset == 0) {
                    onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
                    // Returning false cancels this frame; the zero-delta refresh runs against the
                    // new layout instead.
                    return false;
                }
                mIsPostScroll = false;
                // The flag is cleared before preScroll so the scroll events it causes are
                // processed normally.
                preScroll(offset);
                return true;
            }
        };
        mContainer.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Pool of cells removed by addChapterToTop and addChapterToBottom; the add methods take from
     * the front and rebind each reused cell with setSection.
     */
    private List<ImageCell<S>> mCachedViews = new LinkedList<ImageCell<S>>();
    private S mCurSecion;
    /**
     * Codes match the switch in onScaleEnd: 0 addChapter, 1 addChapterToTop, 2 addChapterToBottom,
     * -1 nothing parked.
     */
    int mDelayType = -1;
    private List<S> mDelayData;

    // 判断数据是否可添加，缩放中则暂存
    public boolean checkAddable(@SuppressWarnings("SameParameterValue") List<S> data, int type) {
        // Cells are built with getWidth(), so data is refused before the view has a size; null or
        // empty data is refused too.
        if (getHeight() <= 0 || getWidth() <= 0 || null == data || data.isEmpty()) {
            return false;
        }
        if (isScaling()) {
            // Only one batch is parked, so a later call during the same pinch replaces the earlier
            // data and type.
            mDelayData = data;
            mDelayType = type;
            return false;
        }
        return true;
    }

    // 是否空状态
    public boolean isEmpty() {
        // Empty means the container holds only the header and footer.
        return null == mContainer || mContainer.getChildCount() <= 2;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMenuShowChanged(boolean isMenuShow, boolean animate) {
        if (null != mListener) {
            mListener.onMenuShowChanged(isMenuShow);
        }
    }

    @Override
    public void onScaleEnd() {
        // Parked data is cleared before replaying it, so the replayed add call is not parked again
        // under the same type.
        if (mDelayData != null && !mDelayData.isEmpty()) {
            List<S> data = mDelayData;
            int type = mDelayType;
            mDelayData = null;
            mDelayType = -1;
            // addChapterArray parks each inner list with type 1, so such data comes back through
            // addChapterToTop.
            switch (type) {
                case 0:
                    addChapter(data);
                    break;
                case 1:
                    addChapterToTop(data);
                    break;
                case 2:
                    addChapterToBottom(data);
                    break;
                default:
                    break;
            }
        } else {
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        }
    }

    /**
     * 设置前后按钮的状态
     */
    public void setLoadStartStatus(final Status status, final String msg) {
        // Any pending delayed update is cancelled first, so the last call wins; e.g. Loading, then
        // Ready, then Error within 500 ms leaves Error, and the queued Ready never runs.
        if (mHeaderRunnable != null) {
            removeCallbacks(mHeaderRunnable);
            mHeaderRunnable = null;
        }
        // 改为Ready状态时延时设置
        if (status == Status.Ready) {
            // Only Ready is delayed by 500 ms; any other status is shown at once.
            postDelayed(mHeaderRunnable = new Runnable() {
                @Override
                public void run() {
                    mHeaderRunnable = null;
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    mHeader.setStatus(status, msg);
                }
            }, 500);
        } else {
            mHeader.setStatus(status, msg);
        }
    }


    /**
     * Same rules as setLoadStartStatus, applied to the footer and mFooterRunnable.
     */
    public void setLoadEndStatus(final Status status, final String msg) {
        if (mFooterRunnable != null) {
            removeCallbacks(mFooterRunnable);
            mFooterRunnable = null;
        }
        if (status == Status.Ready) {
            postDelayed(mFooterRunnable = new Runnable() {
                @Override
                public void run() {
                    mFooterRunnable = null;
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    mFooter.setStatus(status, msg);
                }
            }, 500);
        } else {
            mFooter.setStatus(status, msg);
        }
    }

    public Status getStartStatus() {
        return mHeader.getStatus();
    }

    public Status getEndStatus() {
        return mFooter.getStatus();
    }

    // 重置前后按钮状态
    public void resetStartEndStatus() {
        // Cancelling the pending runnables first keeps a queued delayed status from overwriting
        // the Ready set here.
        if (mHeaderRunnable != null) {
            removeCallbacks(mHeaderRunnable);
            mHeaderRunnable = null;
        }
        if (mFooterRunnable != null) {
            removeCallbacks(mFooterRunnable);
            mFooterRunnable = null;
        }
        mHeader.setStatus(Status.Ready);
        mFooter.setStatus(Status.Ready);
    }

    /**
     * 根据chapter id和position定位
     *
     * @param chapterId 需要定位的chapter id
     * @param position  需要定位的position
     * @return 是否定位成功
     */
    public boolean scrollToSection(String chapterId, int position) {
        // Linear scan of the cells; the first one whose section matches both chapter_id and
        // position is scrolled to, and false means nothing matched or there are no cells.
        if (mContainer.getChildCount() > 2) {
            for (int i = 1; i < mContainer.getChildCount() - 1; i++) {
                if (mContainer.getChildAt(i) instanceof ImageCell) {
                    @SuppressWarnings("unchecked")
                    ImageCell<S> imageCell = (ImageCell<S>) mContainer.getChildAt(i);
                    String s = imageCell.getSection().chapter_id;
                    int pos = imageCell.getSection().position;
                    if (s.equals(chapterId) && pos == position) {
                        scrollToCell(imageCell, i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void scrollToCell(final ImageCell<S> cell, int index) {
        final int y;
        // 最后一个cell不足一屏高时底部对齐
        if (index == mContainer.getChildCount() - 2 && cell.getHeight() < getHeight()) {
            y = Math.round(cell.getTop() * getScale()) - (getHeight() - cell.getHeight());
        } else {
            y = Math.round(cell.getTop() * getScale());
        }
        // y is computed now from current positions; only the scroll itself waits for the posted
        // run.
        post(new Runnable() {
            @Override
            public void run() {
                if (mActivity.isFinishing()) {
                    return;
                }
                scrollTo(getScrollX(), y);
            }
        });
    }

    // 根据当前滑动位置，设置当前section Position
    private void setCurrentIndex(int t) {
        // Once the footer's top has entered the viewport the last cell is reported. Otherwise the
        // first cell that starts at or below the scroll top wins, or else the cell spanning the
        // viewport middle; e.g. t 3000 and view 1000 give target 3500, so a cell from 2800 to 4000
        // at scale 1 is picked.
        int count = mContainer.getChildCount();
        if (count <= 2) {
            return;
        }
        if (mFooter.getView().getTop() * getScale() <= getHeight() + t) {//取最后一行
            View view = mContainer.getChildAt(mContainer.getChildCount() - 2);
            if (view instanceof ImageCell) {
                @SuppressWarnings("unchecked")
                ImageCell<S> cell = (ImageCell<S>) mContainer
                        .getChildAt(mContainer.getChildCount() - 2);
                S s = cell.getSection();
                setCurrentIndex(s);
                return;
            }
        }

        int target = t + (getHeight() / 2);
        for (int i = 1; i < mContainer.getChildCount() - 1; i++) {
            if (mContainer.getChildAt(i) instanceof ImageCell) {
                @SuppressWarnings("unchecked")
                ImageCell<S> cell = (ImageCell<S>) mContainer.getChildAt(i);
                if (cell.getTop() * getScale() >= t
                        && (cell.getBottom() - mImageCellPadding) * getScale() > t) {
                    setCurrentIndex(cell.getSection());
                    break;
                }
                if (cell.getTop() * getScale() < target
                        && cell.getBottom() * getScale() > target) {
                    setCurrentIndex(cell.getSection());
                    break;
                }
            }
        }
    }

    // 当前section变化时通知
    private void setCurrentIndex(@NonNull S section) {
        // Listeners hear only real changes, judged by the section's equals.
        if (!section.equals(mCurSecion)) {
            mCurSecion = section;
            if (mListener != null) {
                mListener.onSectionChanged(section, getScrollState());
            }
        }
    }

    // 从position 0开始添加
    public void addChapter(List<S> data) {
        addChapter(data, 0);
    }

    private boolean mStartedDown = false;

    /**
     * Replaces every cell with data and scrolls so the section whose position equals targetSection
     * is at the top; if no section has that position, it scrolls to the first cell.
     */
    public void addChapter(List<S> data, final int targetSection) {
        if (checkAddable(data, 0)) {
            int ph = 0;
            boolean targetFound = false;
            // Reset so the header and footer menu check in onScrollChanged waits for a new touch.
            mStartedDown = false;
            setMenuHideEnable(true);
            mHeader.setStatus(Status.Loading);
            mFooter.setStatus(Status.Loading);
            mContainer.removeViews(1, mContainer.getChildCount() - 2);
            mCellLists.clear();
            List<ImageCell<S>> list = new ArrayList<ImageCell<S>>();
            for (S section : data) {
                ImageCell<S> cell =
                        mCachedViews.isEmpty() ? new ImageCell<S>(getContext(), section, getWidth())
                                : mCachedViews.get(0);
                if (!mCachedViews.isEmpty()) {
                    mCachedViews.remove(0);
                    cell.setSection(section);
                }
                mContainer.addView(cell, mContainer.getChildCount() - 1);
                list.add(cell);
                // ph sums the scaled heights of sections before the target, e.g. target 3 and
                // three 800 px sections at scale 1 give 2400; the int compound addition drops each
                // fraction.
                if (section.position < targetSection) {
                    ph += cell.getComputeHeight() * getScale();
                }
                if (cell.getSection().position == targetSection) {
                    targetFound = true;
                }
            }
            int targetPosition = targetFound ? ph : 0;
            mCellLists.add(list);
            int offset = mHeaderPixelHeight + targetPosition;
            // 等待布局完成后再滚动到对应位置
            fixScroll(offset);
            finishLoading();
        }
    }

    /**
     * Each inner list becomes its own group in mCellLists. A list refused by checkAddable is
     * skipped, yet the old cells are already gone and both ends stay in Loading until
     * finishLoading.
     */
    public void addChapterArray(List<List<S>> data, final int targetSection) {
        if (data == null || data.size() <= 0) {
            return;
        }
        mHeader.setStatus(Status.Loading);
        mFooter.setStatus(Status.Loading);
        mContainer.removeViews(1, mContainer.getChildCount() - 2); // 移除header和footer之间的子View
        mCellLists.clear();

        int ph = 0;
        boolean targetFound = false;
        for (List<S> list : data) {
            if (checkAddable(list, 1)) {
                List<ImageCell<S>> imgList = new ArrayList<>();
                for (S section : list) {
                    ImageCell<S> cell = mCachedViews.isEmpty() ? new ImageCell<S>(
                            getContext(), section, getWidth()) : mCachedViews.get(0);
                    if (!mCachedViews.isEmpty()) {
                        mCachedViews.remove(0);
                        cell.setSection(section);//复用sectionView
                    }
                    mContainer.addView(cell, mContainer.getChildCount() - 1);
                    imgList.add(cell);
                    // Positions are compared across all lists, so every section in any list with a
                    // lower position adds its height to the offset.
                    if (section.position < targetSection) {
                        ph += cell.getComputeHeight() * getScale();  //目标之前每个cell的高度
                    }
                    if (cell.getSection().position == targetSection) {// 跳转的页面
                        targetFound = true;
                    }
                }
                mCellLists.add(imgList);
            }
        }
        int targetPosition = targetFound ? ph : 0;
        int offset = mHeaderPixelHeight + targetPosition; //加上头部高度
        // 等待布局完成后再滚动到对应位置
        fixScroll(offset);
        finishLoading();
    }

    // 添加下方的数据
    public void addChapterToBottom(final List<S> data) {
        // With no cells yet, appending is the same as a full load.
        if (mContainer.getChildCount() < 3) {
            this.addChapter(data);
            return;
        }
        if (!checkAddable(data, 2)) {
            return;
        }
        int scrollOffset = 0;
        // Leading groups whose last cell ends more than mLoadOffset above the scroll top are
        // removed and pooled, stopping at the first group still near; the header returns to Ready
        // since that content can be loaded again.
        Iterator<List<ImageCell<S>>> iterator = mCellLists.iterator();
        while (iterator.hasNext() && mCellLists.size() > 0) {
            List<ImageCell<S>> next = iterator.next();
            boolean hidden = next.get(next.size() - 1).getBottom() * getScale() + mLoadOffset <
                    getScrollY();
            if (hidden) {
                mHeader.setStatus(Status.Ready);
                for (ImageCell<S> cell : next) {
                    // Heights removed above the viewport are summed so the scroll can move up by
                    // the same amount.
                    scrollOffset += cell.getHeight() * getScale();
                    mContainer.removeView(cell);
                    mCachedViews.add(cell);
                }
                iterator.remove();
            } else {
                break;
            }
        }
        List<ImageCell<S>> cellList = new ArrayList<ImageCell<S>>();
        for (int i = 0; i < data.size(); i++) {
            ImageCell<S> cell =
                    mCachedViews.isEmpty() ? new ImageCell<S>(getContext(), data.get(i), getWidth())
                            : mCachedViews.get(0);
            if (!mCachedViews.isEmpty()) {
                mCachedViews.remove(0);
                cell.setSection(data.get(i));
            }
            mContainer.addView(cell, mContainer.getChildCount() - 1);
            cellList.add(cell);
        }
        mCellLists.add(cellList);
        // The negative offset moves the scroll up by the removed height, e.g. one 3000 px group at
        // scale 1 gives -3000, so the visible content stays in place.
        postScroll(-scrollOffset);
    }

    // 插入上方的数据
    public void addChapterToTop(final List<S> data) {
        // With no cells yet, prepending is the same as a full load.
        if (mContainer.getChildCount() < 3) {
            this.addChapter(data);
            return;
        }
        if (!checkAddable(data, 1)) {
            return;
        }
        int scrollOffset = 0;
        // Trailing groups whose first cell starts more than mLoadOffset below the viewport bottom
        // are removed; they lie below the view, so no scroll correction is needed for them.
        ListIterator<List<ImageCell<S>>> iterator = mCellLists.listIterator(mCellLists.size());
        while (iterator.hasPrevious()) {
            List<ImageCell<S>> next = iterator.previous();
            boolean hidden = next.get(0).getTop() * getScale()
                    > getScrollY() + getHeight() + mLoadOffset;
            if (hidden) {
                mFooter.setStatus(Status.Ready);
                for (ImageCell<S> cell : next) {
                    mContainer.removeView(cell);
                    mCachedViews.add(cell);
                }
                iterator.remove();
            } else {
                break;
            }
        }
        List<ImageCell<S>> cellList = new ArrayList<ImageCell<S>>();
        // Walking data backwards and inserting each cell at index 1, right after the header,
        // leaves the cells in data order; cellList.add(0, ...) keeps the group in that order too.
        for (int i = data.size() - 1; i >= 0; i--) {
            ImageCell<S> cell =
                    mCachedViews.isEmpty() ? new ImageCell<S>(getContext(), data.get(i), getWidth())
                            : mCachedViews.get(0);
            if (!mCachedViews.isEmpty()) {
                mCachedViews.remove(0);
                cell.setSection(data.get(i));
            }
            // Uses the computed height because the new cell has not been laid out yet; e.g. two
            // 900 px sections at scale 1.5 give 2700.
            scrollOffset += cell.getComputeHeight() * getScale();
            mContainer.addView(cell, 1);
            cellList.add(0, cell);
        }
        mCellLists.add(0, cellList);
        // A positive offset moves the scroll down by the inserted height so the content the user
        // was reading stays on screen.
        postScroll(scrollOffset);
    }

    // 开始拉取前面的数据
    public void startLoadStart(boolean manual) {
        // manual skips the header's isLoadEnable check; with no cells the listener is asked to
        // initialize the layout instead.
        if (null != mListener && (manual || mHeader.isLoadEnable())) {
            if (mContainer.getChildCount() > 2) {
                S firstSection = getFirstSection();
                if (null != firstSection) {
                    // The header shows Loading before the listener is called, so the listener can
                    // change it again with setLoadStartStatus.
                    mHeader.setStatus(Status.Loading);
                    mListener.onLoadStart(firstSection, manual);
                }
            } else {
                mListener.onLayoutInitialize();
            }
        }
    }

    // 开始拉取后面的数据
    public void startLoadEnd(boolean manual) {
        // Mirrors startLoadStart for the footer, passing the last section to onLoadEnd.
        if (null != mListener && (manual || mFooter.isLoadEnable())) {
            if (mContainer.getChildCount() > 2) {
                S lastSection = getLastSection();
                if (null != lastSection) {
                    mFooter.setStatus(Status.Loading);
                    mListener.onLoadEnd(lastSection, manual);
                }
            } else {
                mListener.onLayoutInitialize();
            }
        }
    }

    /**
     * Unlike the load methods, the pay ones leave the header and footer status unchanged.
     */
    public void startPayEnd() {
        if (null != mListener) {
            if (mContainer.getChildCount() > 2) {
                S lastSection = getLastSection();
                if (null != lastSection) {
                    mListener.onPayEnd(lastSection);
                }
            } else {
                mListener.onLayoutInitialize();
            }
        }
    }


    public void startPayStart() {
        if (null != mListener) {
            if (mContainer.getChildCount() > 2) {
                S firstSection = getFirstSection();
                if (null != firstSection) {
                    mListener.onPayStart(firstSection);
                }
            } else {
                mListener.onLayoutInitialize();
            }
        }
    }

    /**
     * Takes a raw ComicListener, so the section type the listener receives is not checked here.
     */
    public void setOnLoadAndScrollListener(ComicListener l) {
        mListener = l;
    }

    //滚动位置变化后更新
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Events during a pending correction scroll or a pinch are ignored, so half-applied
        // layouts never trigger loading or section changes.
        if (mIsPostScroll || isScaling() || null == mActivity || mActivity.isFinishing()) {
            return;
        }
        // h and w are the vertical and horizontal distances; while dragging, load-more is checked
        // only for mostly vertical moves beyond the touch slop.
        int h = Math.abs(t - oldt);
        int w = Math.abs(l - oldl);
        notifyViewVisible();
        if (mLoadMoreEnable) {
            if (isDragging()) {
                if (h > w && h > mTouchSlop) {
                    checkLoadMore(l, t, oldl, oldt);
                }
                setCurrentIndex(t);
            } else if (isIdle()) {
                checkLoadMore(l, t, oldl, oldt);
                setCurrentIndex(t);
                // Pay is checked only when idle and load-more is enabled.
                checkPay(t);
            }
        } else {
            if (isDragging() || isIdle()) {
                setCurrentIndex(t);
            }
            // With load-more disabled, checkLoadMore still runs on every event and relies on the
            // header and footer isLoadEnable states.
            checkLoadMore(l, t, oldl, oldt);
        }
        // mStartedDown is set by a touch and cleared by addChapter, so the header and footer menu
        // logic runs only after the user has touched since the last full load.
        if (mStartedDown && isIdle()) {
            checkHeaderFooterShow(t);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (HANDLE_MANUE_OFFSET == 0) {
            HANDLE_MANUE_OFFSET = ReaderUtils.dip2px(getContext(), 24);
        }
        boolean ret = super.onTouchEvent(ev);
        // Multi-touch or an active pinch resets the summed distance so a zoom never counts as a
        // menu swipe.
        if (ev.getPointerCount() > 1 || isScaling()) {
            mMoveOffset = 0;
            return ret;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch restarts the accumulation from its own Y.
                mStartedDown = true;
                mLastMoveY = ev.getY();
                mMoveOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mStartedDown = true;
                float mY = ev.getY() - mLastMoveY;
                // Movement is summed per direction, and a reversal resets the sum to 0. mLastMoveY
                // moves only after a step beyond the touch slop, so small steps add up. Past 24dp
                // downward the menu shows, and past half that upward it hides.
                if (Math.abs(mY) > mTouchSlop) {// 用户向下滑,menu show,用户向上滑,menu hide
                    if (mY > 0) {
                        if (mMoveOffset >= 0) {
                            mMoveOffset += mY;
                        } else {
                            mMoveOffset = 0;
                        }
                    } else if (mY < 0) {
                        if (mMoveOffset <= 0) {
                            mMoveOffset += mY;
                        } else {
                            mMoveOffset = 0;
                        }
                    }
                    if (mMoveOffset > HANDLE_MANUE_OFFSET) {
                        setMenuShow(true, true);
                    } else if (mMoveOffset < -HANDLE_MANUE_OFFSET / 2) {
                        setMenuShow(false, true);
                    }
                    mLastMoveY = ev.getY();
                }
                break;
        }
        return ret;
    }

    private Runnable mHeaderRunnable;
    private Runnable mFooterRunnable;
    /**
     * If the header is in pay state and a listener is set, a click starts the pay flow; otherwise
     * it asks for non-manual loading, which still requires the header's isLoadEnable.
     */
    private View.OnClickListener mHeaderOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (!mLoadMoreEnable) {
                return;
            }
            if (mHeader.isPay() && mListener != null) {
                startPayStart();
            } else startLoadStart(false);
        }
    };

    /**
     * Same as the header listener, but for the footer's pay and load-after actions.
     */
    private View.OnClickListener mFooterOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (!mLoadMoreEnable) {
                return;
            }
            if (mFooter.isPay() && mListener != null) {
                startPayEnd();
            } else startLoadEnd(false);
        }
    };
}
