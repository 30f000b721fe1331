/*
 * Shows one category of HeTao products as a paged grid that loads more pages as the user scrolls,
 * and reports which items become visible to the exposure tracker. The type passed to newInstance
 * is read in configViews and decides the column count, the item factory, the request and the page
 * name. loadData fetches a page through ShopApi: page 1 replaces the list, later pages append to
 * it, and currentPage tracks the page number the server returned. Tracking starts in startPageLog
 * and stops in stopPageLog, and scrolling asks the tracker to recheck in between.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.shop.HeTaoProductListBean;
import com.sina.anime.bean.shop.ProductItem;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.control.exposure.ExposureRecyclerAdapter;
import com.sina.anime.rxbus.EventActiveStatus;
import com.sina.anime.ui.factory.ItemHeTaoProductFactory;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.ShopApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 商品列表
 */
public class ProductFragment extends BaseAndroidFragment {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private AssemblyRecyclerAdapter adapter;
    private List<ProductItem> mDataList = new ArrayList<>();
    /**
     * Read from the "product_type" argument. 1 selects the two-column grid and the first tab
     * label; any other value selects three columns and the second label.
     */
    private int product_type;
    /**
     * The last page number reported by the server, not the one requested; load-more asks for
     * currentPage + 1.
     */
    private int currentPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void configViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            product_type = bundle.getInt("product_type");
        }
        initRecyclerView();
        loadinglayout();
        loadData(1);
    }

    private void initRecyclerView() {
        // Pull-to-refresh is off, so reloading page 1 goes through onRetry rather than onRefresh.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadData(currentPage + 1);
            }
        });
        int spanCount;
        // Example: product_type 1 gives a 2-column grid, while 0 or 2 gives 3 columns.
        if (product_type == 1) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getActivity()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setTopSideLine(true, 0, 8, 0, 0);
                builder.setRightSideLine(true, 0, 8, 0, 0);
                return builder.create();
            }
        });
        // The adapter starts with no list; rows appear only once onSuccess calls setDataList.
        adapter = new ExposureRecyclerAdapter(this, (List) null);
        adapter.addItemFactory(new ItemHeTaoProductFactory().setType(product_type));
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each scroll step asks the HETAO_SHOP tracker to recheck which items are visible.
                // This relies on startPageLog having registered the recycler with onPageStart.
                ExposureManager.getInstance(ExposureLocation.HETAO_SHOP).checkExpose();
            }
        });
    }

    private void loadData(int page) {
        new ShopApi(ProductFragment.this)
                .getHeTaoProductList(product_type, page, new ApiSubscriber<HeTaoProductListBean>() {
                    @Override
                    protected void onError(@NonNull ApiException ex) {
                        // With nothing shown yet, the whole page switches to the failed layout.
                        // Otherwise the loaded items stay, the load-more footer is ended, and a
                        // toast shows the message.
                        if (mDataList.isEmpty()) {
                            failedLayout(ex.getMessage());
                        } else {
                            mRecyclerView.loadMoreComplete();
                            ToastHelper.showShort(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull HeTaoProductListBean heTaoProductListBean, CodeMsgBean codeMsgBean) {
                        // Page 1 clears the earlier items first, so a retry replaces the list
                        // instead of duplicating it.
                        if (page == 1) {
                            mDataList.clear();
                        }
                        if (null != heTaoProductListBean) {
                            //刷新加载更多结束事件
                            mRecyclerView.loadMoreComplete();
                            // Load-more stops once page_num reaches page_total. Example: page 3 of
                            // 3 turns it off, while page 2 of 3 keeps it on.
                            mRecyclerView.setNoMore((heTaoProductListBean.page_num < heTaoProductListBean.page_total) ? false : true);
                            //数据分页
                            currentPage = heTaoProductListBean.page_num;
                            //数据更新
                            if (!heTaoProductListBean.productList.isEmpty()) {
                                mDataList.addAll(heTaoProductListBean.productList);
                            }
                            // The showNewBtn flag from each successful non-null page is sent out
                            // as an event.
                            new EventActiveStatus(heTaoProductListBean.showNewBtn).send();
                        }
                        // This also runs when the bean is null, so an empty list still ends in the
                        // empty layout.
                        if (!mDataList.isEmpty()) {
                            dismissEmpty();
                            adapter.setDataList(mDataList);
                        } else {
                            emptyLayout();
                        }
                    }
                });
    }

    @Override
    public String getPageName() {
        String[] types = getResources().getStringArray(R.array.tab_he_tao);
        // Example: for type 1 the name is the tag followed by the first entry of tab_he_tao; for
        // any other type it uses the second entry.
        return getTAG() + (product_type == 1 ? types[0] : types[1]);
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Shows the loading layout first, then requests page 1, whose success clears any old
        // items.
        loadinglayout();
        loadData(1);
    }

    public static ProductFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        ProductFragment fragment = new ProductFragment();
        bundle.putInt("product_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void startPageLog() {
        super.startPageLog();

        ExposureLocation location = ExposureLocation.HETAO_SHOP;

        // The tracked area is reset so its top edge sits 46 dp, in pixels, below the top. This
        // happens before the page and recycler are registered, so the first check already uses it.
        ExposureManager.getInstance(location).resetExposureRectF(
                0,
                ScreenUtils.dpToPxRounded(46),
                0, 0);
        ExposureManager.getInstance(location).onPageStart(this, mRecyclerView);
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();

        // Ends tracking for the HETAO_SHOP location, which getInstance returns for this page and
        // for the scroll checks alike.
        ExposureManager.getInstance(ExposureLocation.HETAO_SHOP).onPageStop();
    }
}
