/*
 * Shows a three-column grid for one location, with a header row, and pages more items in as the
 * list scrolls. configViews reads the location from the arguments, builds the adapter over the
 * CategoryDataLoader's list through showCategoryList, and then asks the loader for page 1.
 * startPageLog asks for page 1 again each time it runs. The loader is built with this fragment,
 * and the remaining public methods switch the empty, error and load-more states and tell the
 * adapter which rows changed.
 */
package com.sina.anime.ui.fragment.home.category;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.control.home.category.CategoryDataLoader;
import com.sina.anime.ui.factory.home.HomeCategoryHeaderFactory;
import com.sina.anime.ui.factory.home.HomeEndItemFactory;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.weibo.comic.lite.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.exception.ApiException;

public class HomeEndFragment extends BaseAndroidFragment {
    @BindView(R.id.p3)
    XRecyclerView mCategoryList;
    @BindView(R.id.hi)
    LinearLayout mGroupCategoryTitle;
    @BindView(R.id.lu)
    TextView mNowTitle;

    private CategoryDataLoader dataLoader;

    private AssemblyRecyclerAdapter adapter;

    private HomeCategoryHeaderFactory headerFactory;
    private HomeEndItemFactory itemFactory;

    private String locationName;

    /**
     * The location goes into the arguments bundle rather than a field, so it survives fragment
     * recreation; configViews reads it back under the same key.
     */
    public static HomeEndFragment newInstance(String location) {
        Bundle b = new Bundle();
        b.putString("locationName", location);
        HomeEndFragment fragment = new HomeEndFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void configViews() {
        Bundle b = getArguments();
        if (b != null) {
            locationName = b.getString("locationName");
        }
        //禁止下拉刷新
        mCategoryList.setPullRefreshEnabled(false);
        //先把初始化的UI显示出来，然后在加载真是的数据
        loadinglayout();
        // The loader must exist before showCategoryList, which reads dataLoader.getDataList() and
        // dataLoader.filterData; swapping these two lines throws a NullPointerException.
        dataLoader = new CategoryDataLoader(this);
        // The argument is never read inside showCategoryList, so null is enough here.
        showCategoryList(null);
        dataLoader.requestData(1);
    }

    public void showCategoryList(HomeCateListBean allCategoryListBean) {
        // A new adapter is built over the loader's list on each call, so only the adapter from the
        // latest call receives the notifications sent by notifyItemsChanged.
        adapter = new AssemblyRecyclerAdapter(dataLoader.getDataList());
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mCategoryList.setLayoutManager(manager);
        // Disable change animations
        if (mCategoryList != null && mCategoryList.getItemAnimator() != null) {
            ((SimpleItemAnimator) mCategoryList.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        headerFactory = new HomeCategoryHeaderFactory();
        adapter.addHeaderItem(headerFactory, null);

        itemFactory = new HomeEndItemFactory();
        // The item factory receives the loader's filterData and the location read in configViews,
        // so locationName must be set before this point.
        itemFactory.setParams(true, dataLoader.filterData, "全部", "完结", "全部", locationName);
        adapter.addItemFactory(itemFactory);

        mCategoryList.setItemAnimator(null);
        mCategoryList.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int count = 1;
                if (mCategoryList != null && mCategoryList.getAdapter() != null) {
                    count = mCategoryList.getAdapter().getItemCount();
                }
                // Positions 0 and 1, and any position past the item count, take the full row of 3
                // spans; positions 2 through count take one cell each. With count 10, position 1
                // returns 3 and position 5 returns 1. When there is no adapter yet, count falls
                // back to 1, so every position takes the full row.
                if (position > 1 && position <= count) {
                    return 1;
                } else {
                    return manager.getSpanCount();
                }
            }
        });
        // onRefresh stays empty because pull-to-refresh is disabled in configViews.
        mCategoryList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Paging is handed entirely to the loader; this fragment only shows the outcome
                // through enableLoadMore, finishLoadMore and showNoMoreData.
                dataLoader.loadMore();
            }
        });
    }

    public void refreshData() {
        emptyLayout();
    }

    public void onLoadError(ApiException exception) {
        failedLayout(exception);
    }

    public void onRefreshComplete(boolean fillData) {
        dismissEmpty();
        // The header item may not be bound yet, so both null checks guard this step. When fillData
        // is false, the header's empty-loading state is also dismissed.
        if (headerFactory != null && headerFactory.getItem() != null) {
            headerFactory.getItem().setLoading(false);
            if (!fillData)
                headerFactory.getItem().dismissEmptyLoading();
        }
    }

    public void notifyItemsChanged(boolean now, int start, int length) {
        if (now) {
            adapter.notifyDataSetChanged();
        } else {
            // The range starts one below start, so start 5 with length 3 notifies adapter
            // positions 4 to 6. Passing now as true refreshes the whole list instead.
            adapter.notifyItemRangeChanged(start - 1, length);
        }
    }

    public void showNoMoreData() {
        mCategoryList.setNoMore(true);
    }

    public void enableLoadMore() {
        // Load-more is switched on only when no load is running, so a load in progress is left
        // undisturbed.
        if (mCategoryList != null && !mCategoryList.isLoadingMore())
            mCategoryList.setLoadingMoreEnabled(true);
    }

    public void finishLoadMore() {
        // The list is told the load finished only when it is actually loading more.
        if (mCategoryList != null && mCategoryList.isLoadingMore())
            mCategoryList.loadMoreComplete();
    }

    /**
     * Every time the fragment becomes visible it reloads from page 1. This relies on configViews
     * having already created dataLoader.
     */
    @Override
    public void startPageLog() {
        super.startPageLog();
        dataLoader.requestData(1);
    }

    @OnClick(R.id.hi)
    public void categoryTitleClick() {
        // Tapping the title bar smoothly scrolls the grid back to its first position.
        if (mCategoryList != null) {
            mCategoryList.smoothScrollToPosition(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cp;
    }
}
