/*
 * Shows the super VIP recharge log as a pull-to-refresh list that loads more pages as the user
 * scrolls. A single request method serves the first load, refresh, load-more and retry. It either
 * replaces or appends to dataSources, which the adapter displays. page_num carries the next page
 * number from each successful response to the next load-more.
 */
package com.sina.anime.ui.activity.user;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.ui.factory.user.superVIP.SuperVipRechargeLogFactory;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.bean.pay.SuperVipRechargeLogBean;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.VipApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class SuperVipRechargeLogActivity extends BaseAndroidActivity {

    @BindView(R.id.log_list)
    XRecyclerView log_list;

    VipApi vipService;
    AssemblyRecyclerAdapter adapter;
    /**
     * The adapter wraps this same list. Changes to it are made in the callbacks and followed by
     * notifyDataSetChanged.
     */
    List<SuperVipRechargeLogBean.SuperVipRechargeLog> dataSources = new ArrayList<>();


    /**
     * Next page for load-more. It advances only after a non-empty response, so an error or an
     * empty page leaves it unchanged.
     */
    private int page_num = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_view_recharge_log;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SuperVipRechargeLogActivity.class));
    }

    @Override
    protected void configViews() {
        setBaseToolBar(getResources().getString(R.string.super_vip_recharge_log_action_title));
        vipService = new VipApi(this);
        log_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssemblyRecyclerAdapter(dataSources);
        adapter.addItemFactory(new SuperVipRechargeLogFactory());
        log_list.setAdapter(adapter);
        loadingLayout();
        log_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestSuperRechargeLog(1);
            }

            @Override
            public void onLoadMore() {
                // Refresh always asks for page 1. Load-more asks for the page after the last one
                // received.
                requestSuperRechargeLog(page_num);
            }
        });
        requestSuperRechargeLog(1);
    }

    private void requestSuperRechargeLog(final int page) {
        addDisposable(vipService.getSuperVipRechargeLog(page,new ApiSubscriber<SuperVipRechargeLogBean>(this, mSubscriberList) {
            @Override
            protected void onError(@NonNull ApiException e) {
                // When no rows are shown yet, the whole screen switches to the failure layout.
                // Otherwise the rows stay and only a toast appears, and only when the message is
                // not null.
                if (dataSources.isEmpty()) {
                    failedLayout(e.getMessage());
                } else {
                    if (e.getMessage() != null) {
                        ToastHelper.showLong(e.getMessage());
                    }
                }
                log_list.refreshComplete();
                // The no-more flag is read before loadMoreComplete and set again afterwards, so a
                // failed request leaves the footer's end-of-list state as it was.
                boolean noMore = log_list.isNoMore();
                log_list.loadMoreComplete();
                log_list.setNoMore(noMore);
            }

            @Override
            protected void onSuccess(@NonNull SuperVipRechargeLogBean logData, CodeMsgBean codeMsgBean) {
                log_list.refreshComplete();
                log_list.loadMoreComplete();
                // An empty page shows the empty layout only when nothing is listed yet. Otherwise
                // the rows already shown stay and page_num does not move.
                if (logData.logList.isEmpty()) {
                    if (dataSources.isEmpty()) {
                        emptyLayout(getString(R.string.super_vip_recharge_log_empty_message));
                    }
                } else {
                    dismissEmpty();
                    // Page 1 comes from the first load, a refresh or a retry and replaces the
                    // rows. Later pages are appended.
                    if (page == 1) {
                        dataSources.clear();
                    }
                    dataSources.addAll(logData.logList);
                    adapter.notifyDataSetChanged();
                    // For example, with pageTotal 3, page 2 keeps load-more on and page 3 turns it
                    // off.
                    if (page >= logData.pageTotal) {
                        log_list.setNoMore(true);
                    } else {
                        log_list.setNoMore(false);
                    }
                    // The value comes from the server's pageNum, not the requested page. A
                    // response with pageNum 2 sets the next request to page 3.
                    page_num = logData.pageNum + 1;
                }
            }
        }));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry starts again at page 1, so any rows left are replaced on success.
        requestSuperRechargeLog(1);
    }
}
