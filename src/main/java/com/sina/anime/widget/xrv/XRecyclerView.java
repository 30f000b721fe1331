/*
 * Keeps pull-to-refresh and load-more state in flags that touch handling, scroll handling and the
 * public completion calls share. In onTouchEvent, moves pull the header open at a third of finger
 * speed, and on release the header's onRelease decides whether onRefresh is called. Load-more
 * starts in onScrollStateChanged when scrolling stops with the footer in view. It ends through
 * loadMoreComplete, setNoMore or loadFaild, and a failed footer retries on tap. The caller's
 * adapter is wrapped so that header and footer are extra positions. An enclosing AppBarLayout is
 * tracked while attached, so pulls open the header only while the bar is fully expanded.
 */
package com.sina.anime.widget.xrv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.widget.xrv.PullDownHeader;
import com.tortetor.common.widget.xrv.indicator.LoadingIndicator;

import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped: the
 * refresh header always sits at position 0 (zero height while idle), the items follow from
 * position 1, and a load-more footer comes last while loading more is enabled. getAdapter()
 * returns the caller's adapter.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Pull distance is divided by this, so the header follows the finger at a third of its speed.
     */
    private static final float DRAG_RATE = 3;
    /**
     * The wrapper's own view types. A caller's adapter that returned either value would have those
     * rows built as header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    /**
     * The single header view, reused for the position-0 row of every wrapper. detach() moves it
     * into whichever holder is created.
     */
    public PullDownHeader mRefreshHeader;
    /**
     * The single footer view, reused in the same way as the header.
     */
    private LoadingMoreFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * The load-more flag that isLoadingMore() returns. While true, no new load-more or retry can
     * start.
     */
    private boolean isLoadingData = false;
    private boolean isPullRefresh = false;
    private boolean isNoMore = false;
    /**
     * -1 means no gesture start is recorded. onTouchEvent then takes the first event it sees as
     * the start.
     */
    private float mLastY = -1;
    /**
     * Starts as EXPANDED, so pulling works when no AppBarLayout is found.
     */
    private AppBarStateChangeListener.State appbarState = AppBarStateChangeListener.State.EXPANDED;
    private AppBarLayout mAppBarLayout;
    /**
     * Only records the bar's state; canPull reads it.
     */
    private final AppBarStateChangeListener mAppBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            appbarState = state;
        }
    };
    /**
     * One observer, moved to each new inner adapter in setAdapter.
     */
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Header and footer are created once, before any adapter, and shared by every wrapper.
        mRefreshHeader = new PullDownHeader(getContext());
        mFootView = new LoadingMoreFooter(getContext());
        // The footer's click acts only in the failed state; see retryLoadMore.
        mFootView.setOnClickListener(v -> retryLoadMore());
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        // An unchanged value returns early and avoids a full rebind.
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Disabling hides the footer at once.
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (mWrapAdapter != null) {
            // The row count changes by one (the footer), so every row is rebound.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    /**
     * True from the start of a pull (or refresh()) refresh until refreshComplete().
     */
    public boolean isPullRefresh() {
        return isPullRefresh;
    }

    /**
     * True from the start of a load-more until loadMoreComplete(), setNoMore() or loadFaild().
     */
    public boolean isLoadingMore() {
        return isLoadingData;
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    /**
     * Starts a refresh from code: the header opens in its refreshing state and onRefresh() is
     * called. Does nothing while pull refresh is disabled or without a listener.
     */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            scrollToPosition(0);
            // State 2 is the value the checks in onScrollStateChanged and onTouchEvent compare
            // against (getState() < 2) to tell a running refresh apart.
            mRefreshHeader.setState(2);
            mRefreshHeader.setVisibleHeight(mRefreshHeader.getMaxHeaderHeight());
            mRefreshHeader.startLoadingAnimation();
            isPullRefresh = true;
            mLoadingListener.onRefresh();
        }
    }

    /**
     * Closes the refresh header and clears the no-more flag, since a refreshed list starts again
     * from its first page.
     */
    public void refreshComplete() {
        isPullRefresh = false;
        mRefreshHeader.startRefresh();
        // setNoMore(false) also clears the load-more flag and hides the footer.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        // A finished page clears the no-more mark, and the footer is hidden.
        isNoMore = false;
        mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        // Any pending load-more is treated as ended, whatever the value of noMore.
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.setState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * Ends a failed load-more: the footer offers a retry, and tapping it loads more again.
     */
    public void loadFaild() {
        isLoadingData = false;
        mFootView.setState(LoadingMoreFooter.STATE_FAILED);
    }

    private void retryLoadMore() {
        // Only a failed footer, with a listener and no load already running, starts a retry, so a
        // double tap starts one load.
        if (mFootView.getState() == LoadingMoreFooter.STATE_FAILED && mLoadingListener != null && !isLoadingData) {
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old inner adapter is unregistered, so its changes stop reaching a wrapper that is no
        // longer shown.
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // Passing null removes the wrapper too, and getAdapter() then returns null.
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // The observer goes on the caller's adapter, not on the wrapper, so the caller's notify
        // calls reach the wrapper.
        adapter.registerAdapterDataObserver(mDataObserver);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Reapplies the full-row lookup for a grid manager set after setAdapter. For a manager set
        // before, the wrapper's onAttachedToRecyclerView does this.
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            mWrapAdapter.applySpanSizeLookup(layout);
        }
    }

    /**
     * Returns the adapter given to setAdapter, not the wrapper.
     */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter != null ? mWrapAdapter.adapter : null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load-more is checked only when scrolling settles, and only with a listener, no load
        // running, load-more enabled, more pages left and an adapter set.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest counts: spans
            // ending at [10, 12] give 12.
            int[] into = staggered.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            // Other layout managers never trigger load-more.
            return;
        }
        // Loads more once the footer is reached, the list fills more than the screen, and no
        // refresh is running.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= mWrapAdapter.getItemCount() - 1
                && mWrapAdapter.getItemCount() > layoutManager.getChildCount()
                && mRefreshHeader.getState() < 2) {
            // The flag is set before the callback, so a second idle scroll cannot start another
            // load.
            isLoadingData = true;
            mFootView.setState(LoadingMoreFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN was seen since the last release, the first move measures from itself and
        // yields a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down, which is the direction that pulls
                // the header open.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (canPull()) {
                    // For example, a 30 px finger move pulls the header by 10 px.
                    mRefreshHeader.onPull(deltaY / DRAG_RATE);
                    // While the header is being pulled open the list itself does not scroll.
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < 2) {
                        // Returning false skips RecyclerView's own scrolling for this move.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture records a fresh start point.
                mLastY = -1;
                // A true result from onRelease is taken as "refresh now". isPullRefresh is set
                // before onRefresh runs.
                if (canPull() && mRefreshHeader.onRelease()) {
                    if (mLoadingListener != null) {
                        isPullRefresh = true;
                        mLoadingListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // Every event still reaches RecyclerView unless the header consumed a move above.
        return super.onTouchEvent(ev);
    }

    /**
     * Pulling works only with the header attached (list at its top), refresh enabled, a listener
     * set and any enclosing AppBarLayout fully expanded.
     */
    private boolean canPull() {
        // A non-null parent for the header is used as the sign that position 0 is laid out.
        return pullRefreshEnabled && mLoadingListener != null && mRefreshHeader.getParent() != null
                && appbarState == AppBarStateChangeListener.State.EXPANDED;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Finds the AppBarLayout of an enclosing CoordinatorLayout, so a pull while the bar is
        // collapsed scrolls the bar instead of opening the header.
        ViewParent p = getParent();
        // Walks up to the nearest CoordinatorLayout ancestor.
        while (p != null && !(p instanceof CoordinatorLayout)) {
            p = p.getParent();
        }
        if (p != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) p;
            // Only direct children are searched, from last to first, and the first AppBarLayout
            // found is used.
            for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    mAppBarLayout = (AppBarLayout) child;
                    mAppBarLayout.addOnOffsetChangedListener(mAppBarListener);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed on detach so the bar no longer holds on to it. The next attach
        // looks the bar up again.
        if (mAppBarLayout != null) {
            mAppBarLayout.removeOnOffsetChangedListener(mAppBarListener);
            mAppBarLayout = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Forwards the inner adapter's changes to the wrapper as they are: callers notify wrapper
     * positions, refresh header included (adapter index + 1).
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                // Only this callback checks for a missing wrapper.
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * The caller's adapter. getAdapter() returns it, and this wrapper forwards to it with
         * positions shifted by one.
         */
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isRefreshHeader(int position) {
            // The header is always at 0, even with pull refresh disabled.
            return position == 0;
        }

        private boolean isFooter(int position) {
            // The footer is the last row, but only while load-more is enabled. With 5 items the
            // wrapper has 7 rows and the footer is row 6.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // detach removes the view from any earlier parent before reuse, since a view can
                // have only one parent.
                return new SimpleViewHolder(detach(mRefreshHeader));
            } else if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(detach(mFootView));
            }
            // Other view types are created by the caller's adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer show their own state, so there is nothing to bind.
            if (isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            // bindViewHolder (not onBindViewHolder) marks the item's adapter as the one that bound
            // it; getAdapter() returns that adapter, so getAdapterPosition() stays valid (the
            // position in this wrapper, refresh header included).
            adapter.bindViewHolder(holder, position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            adapter.bindViewHolder(holder, position - 1); // binds with the holder's payloads
        }

        @Override
        public int getItemCount() {
            // Items, plus the header, plus the footer when enabled. 20 items give 22 rows, or 21
            // with load-more off.
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            // Item rows map to adapter index position - 1.
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isRefreshHeader(position) || isFooter(position)) {
                // Header and footer have no stable id.
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Applying here covers a grid manager that was set before setAdapter.
            applySpanSizeLookup(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * Header and footer fill a whole row in a grid; callers may set their own lookup after
         * setAdapter.
         */
        void applySpanSizeLookup(LayoutManager manager) {
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer take a whole row, and every item takes one span. Any
                        // lookup set on the manager before this call is replaced.
                        return isRefreshHeader(position) || isFooter(position) ? gridManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            int position = holder.getLayoutPosition();
            if (isRefreshHeader(position) || isFooter(position)) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                // A staggered grid takes the full-span flag from the row's layout params; a span
                // size lookup is a GridLayoutManager mechanism.
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            // Header and footer holders are the only SimpleViewHolders, so these callbacks never
            // pass them to the caller's adapter.
            if (holder instanceof SimpleViewHolder) {
                return;
            }
            adapter.onViewDetachedFromWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder instanceof SimpleViewHolder) {
                return;
            }
            adapter.onViewRecycled(holder);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            // Header and footer rows fill the list width and size their own height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Footer row: hidden when a load completes, a spinner while loading, a note when nothing more
     * is left or a load failed.
     */
    private static class LoadingMoreFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;
        static final int STATE_FAILED = 3;

        private final LoadingIndicator mIndicator;
        private final TextView mText;
        /**
         * Starts in the complete state, which matches the footer starting hidden.
         */
        private int mState = STATE_COMPLETE;

        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            // A 48 dp minimum height for the footer row.
            int height = ScreenUtils.dpToPx(context, 48);
            setMinimumHeight(height);
            mIndicator = new LoadingIndicator(context);
            mIndicator.setIndicatorColor(Color.GRAY);
            mIndicator.setDefSize(ScreenUtils.dpToPx(context, 20));
            addView(mIndicator);
            mText = new TextView(context);
            mText.setTextColor(Color.GRAY);
            mText.setTextSize(13);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ScreenUtils.dpToPx(context, 8);
            addView(mText, lp);
            // Hidden until a setState call shows it.
            setVisibility(GONE);
        }

        int getState() {
            return mState;
        }

        void setState(int state) {
            // The state is stored for every value, so getState() matches what retryLoadMore
            // checks.
            mState = state;
            switch (state) {
                case STATE_LOADING:
                    mIndicator.setVisibility(VISIBLE);
                    mText.setText("正在加载…");
                    setVisibility(VISIBLE);
                    break;
                case STATE_NO_MORE:
                    mIndicator.setVisibility(GONE);
                    mText.setText("没有更多了");
                    setVisibility(VISIBLE);
                    break;
                case STATE_FAILED:
                    mIndicator.setVisibility(GONE);
                    mText.setText("加载失败，点击重试");
                    setVisibility(VISIBLE);
                    break;
                // STATE_COMPLETE and any unknown value hide the whole footer.
                default:
                    setVisibility(GONE);
                    break;
            }
        }
    }
}
