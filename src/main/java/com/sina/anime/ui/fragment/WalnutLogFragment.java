/*
 * Shows a paged list of coin log records in a list that supports pull-to-refresh and load-more.
 * configViews builds the adapter over mDataList, maps refresh to page 1 and load-more to
 * currentPage + 1, then shows the loading layout and requests page 1. Each successful response
 * records the server's page number, clears the rows only for page 1, appends the new rows and
 * shows an empty layout when no rows remain. A failure shows the full failure layout only while no
 * rows are shown, and otherwise shows a short toast. onRetry starts again from page 1.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.mobi.VcoinListBean;
import com.sina.anime.ui.factory.CatCookieDetailsFactory;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.VcoinLogApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class WalnutLogFragment extends BaseAndroidFragment {


    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * The adapter wraps mDataList itself, so rows added to or removed from that list appear after
     * notifyDataSetChanged.
     */
    private AssemblyRecyclerAdapter mAdapter;
    private VcoinLogApi mService = new VcoinLogApi(this);
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Last page number the server reported. It stays 0 until the first success, so an early
     * load-more asks for page 0 + 1 = 1.
     */
    private int currentPage;

    private void loadData(int page) {
        mService.getVcoinLog(page, 0, new ApiSubscriber<VcoinListBean>(getContext(), mSubscriberList) {

            @Override
            protected void onError(@NonNull ApiException e) {
                // Ends the list's loading state on every failure, whether it came from a refresh
                // or a load-more.
                mRecyclerView.loadFaild();
                // With rows already on screen, a failed page keeps them visible and shows only a
                // toast.
                if (mDataList.isEmpty()) {
                    failedLayout(e);
                } else {
                    ToastHelper.showShort(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(@NonNull VcoinListBean bean, CodeMsgBean codeMsgBean) {
                // The page comes from the response, not from the request. For example, if the
                // server answers page 3 with page_num 3, the next load-more asks for 4.
                currentPage = bean.page_num;

                dismissEmpty();
                mRecyclerView.refreshComplete();
                // Load-more turns off once the last page arrives. For example, page_num 5 with
                // page_total 5 gives true.
                mRecyclerView.setNoMore(bean.page_num >= bean.page_total);

                // The rows are cleared only after a refresh succeeds, so the old rows stay visible
                // while the refresh runs and after it fails.
                if (page == 1) {
                    mDataList.clear();
                }
                mDataList.addAll(bean.dataList);
                mAdapter.notifyDataSetChanged();

                // The check runs after the merge, so an empty first page shows the empty layout,
                // while an empty later page leaves the earlier rows in place.
                if (mDataList.isEmpty()) {
                    emptyLayout(4, getString(R.string.empty_vcoin_record));
                }
            }
        });
    }

    /**
     * The pageLog flag stored here is read back by shouldPageStatistic.
     */
    public static WalnutLogFragment newInstance(boolean pageLog) {
        Bundle args = new Bundle();
        args.putBoolean("pageLog", pageLog);

        WalnutLogFragment fragment = new WalnutLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void configViews() {

        mAdapter = new AssemblyRecyclerAdapter(mDataList);
        mAdapter.addItemFactory(new CatCookieDetailsFactory());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(currentPage + 1);
            }
        });
        // getDivider ignores itemPosition, so every row gets the same bottom line.
        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(mRecyclerView.getContext()) {

            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setBottomSideLine(true, 0, 8, 0, 0);
                return builder.create();
            }
        });

        // The loading layout stays until onSuccess calls dismissEmpty, or until a failure replaces
        // it.
        loadinglayout();
        loadData(1);
    }

    @Override
    public String getPageName() {
        return getString(R.string.recharge_log_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_walnut_log;
    }

    @Override
    public boolean shouldPageStatistic() {
        // Returns false when there are no arguments or when the flag was never stored, because
        // getBoolean defaults to false.
        return getArguments() != null && getArguments().getBoolean("pageLog");
    }

    @Override
    public void onRetry() {
        loadData(1);
    }
}
