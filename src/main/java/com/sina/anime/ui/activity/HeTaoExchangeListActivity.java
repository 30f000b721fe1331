/*
 * Paged list of exchange records. configViews sets up the toolbar and list, shows the loading
 * state and loads page 1. Pull-to-refresh reloads page 1, and load-more asks for currentPage plus
 * one. Each response stops whichever refresh or load-more indicator matches its page. Page 1
 * replaces the list while later pages are appended, and currentPage takes the page number the
 * server reports. The response also decides whether more pages exist and whether to show the
 * empty, error or list state.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.shop.ExchangeItemBean;
import com.sina.anime.bean.shop.ExchangeListBean;
import com.sina.anime.ui.factory.ExchangeListItemFactory;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.view.statebutton.StateButton;

import app.api.ShopApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 兑换记录列表
 */
public class HeTaoExchangeListActivity extends BaseAndroidActivity {
    @BindView(R.id.btn)
    StateButton mBtn;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    private List<ExchangeItemBean> mDataList = new ArrayList<>();
    /**
     * The last page number the server reported; load-more builds the next request from it.
     */
    private int currentPage = 1;
    private AssemblyRecyclerAdapter adapter;

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; setDataList supplies the list after the first non-empty
        // response.
        adapter = new AssemblyRecyclerAdapter((List) null);
        adapter.addItemFactory(new ExchangeListItemFactory());
        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(this) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // The divider ignores itemPosition and returns the same top-side line for every
                // item.
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setTopSideLine(true, 0, 8f, 0f, 0f);
                return builder.create();
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                load(currentPage + 1);
            }

            @Override
            public void onRefresh() {
                load(1);
            }
        });
    }

    private void initView() {
        setBaseToolBar("兑换记录");
        mBtn.setOnClickListener(view -> {

        });

    }


    private void load(int page) {
        ShopApi api = new ShopApi(this);
        api.getExchangeLog(page, new ApiSubscriber<ExchangeListBean>() {
            @Override
            protected void onError(@NonNull ApiException e) {
                // The page number decides whether the pull-to-refresh indicator or the load-more
                // indicator stops.
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                // With nothing on screen a failure fills the whole layout; otherwise the list
                // stays and only a toast appears, so a failed page 3 keeps the rows already
                // loaded.
                if (mDataList.isEmpty()) {
                    failedLayout(e.getMessage());
                } else {
                    dismissEmpty();
                    ToastHelper.showShort(e.getMessage());
                }

            }

            @Override
            protected void onSuccess(@NonNull ExchangeListBean bean, CodeMsgBean codeMsgBean) {
                if (bean != null) {
                    if (page == 1) {
                        // Page 1 clears the list, so a refresh replaces the old rows instead of
                        // duplicating them.
                        mDataList.clear();
                    }
                    if (!bean.exChangeList.isEmpty()) {
                        mDataList.addAll(bean.exChangeList);
                    }
                    // Taken from the response, so a reply with page_num 2 makes the next load-more
                    // request page 3.
                    currentPage = bean.page_num;
                }
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
                // The footer turns to no-more once the reported page reaches the total: page_num 3
                // of page_total 3 stops further loading.
                mRecyclerView.setNoMore(bean.page_num >= bean.page_total);
                if (mDataList.isEmpty()) {
                    emptyLayout("没有订单信息哦~");
                    // The empty state still notifies the adapter, so rows left from an earlier
                    // load are redrawn from its data.
                    adapter.notifyDataSetChanged();
                } else {
                    dismissEmpty();
                    adapter.setDataList(mDataList);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HeTaoExchangeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void configViews() {
        initView();
        initRecyclerView();
        // The loading state covers the screen until the first load's callback replaces it.
        loadingLayout();
        load(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_he_tao_exchange_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry always reloads from page 1, which also clears the list once the response
        // arrives.
        load(1);
    }
}
