/*
 * Shows one kind of transaction record, received or consumed, as a paged list with pull-to-refresh
 * and load-more. The constructor creates the API, the list and the default kind. configViews then
 * takes the kind from the "type" argument, sets up the list and loads page 1. loadData requests a
 * page through VcoinLogApi: page 1 replaces the items, later pages append, and currentPage follows
 * the page number the server returns.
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

public class WalnutDealLogFragment extends BaseAndroidFragment {
    /**
     * The two record kinds; loadData sends one of them with each request.
     */
    public static final int TYPE_GET = 1;
    public static final int TYPE_CONSUME = 2;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    private AssemblyRecyclerAdapter mAdapter;
    private VcoinLogApi mService;
    private List<Object> mDataList;
    //当前页
    private int currentPage;
    //交易记录类型
    private int curType;

    public static WalnutDealLogFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        WalnutDealLogFragment fragment = new WalnutDealLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WalnutDealLogFragment() {
        mService = new VcoinLogApi(this);
        mDataList = new ArrayList<>();
        // This default holds only until configViews reads the "type" argument.
        curType = TYPE_GET;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_walnut_log;
    }

    @Override
    protected void configViews() {
        // Relies on the fragment having been created with arguments, as newInstance does.
        curType = getArguments().getInt("type");
        initRcyclerView();
        loadinglayout();
        loadData(1);
    }

    //初始化rcv
    private void initRcyclerView() {
        // The adapter wraps mDataList itself, so later changes to that list show after
        // notifyDataSetChanged.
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
        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(mRecyclerView.getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setBottomSideLine(true, 0, 8, 0, 0);
                return builder.create();
            }
        });
    }

    //加载数据
    private void loadData(int page) {
        int type;
        // Any value other than TYPE_GET is sent as TYPE_CONSUME, so 2 and 5 both request consumed
        // records.
        type = (curType != TYPE_GET) ? TYPE_CONSUME : TYPE_GET;
        mService.getVcoinLog(page, type, new ApiSubscriber<VcoinListBean>(getContext(), mSubscriberList) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // The list's loading state is marked failed first. With no items, the whole page
                // shows the failed layout; otherwise the items stay and a toast shows the message.
                mRecyclerView.loadFaild();
                if (mDataList.isEmpty()) {
                    failedLayout(ex);
                } else {
                    ToastHelper.showShort(ex.getMessage());
                }
            }

            @Override
            protected void onSuccess(@NonNull VcoinListBean vcoinListBean, CodeMsgBean codeMsgBean) {
                // This is the server's page number, and the next load-more asks for one above it.
                currentPage = vcoinListBean.page_num;
                dismissEmpty();
                mRecyclerView.refreshComplete();
                // Example: page 4 of 4 stops load-more, while page 2 of 4 keeps it on.
                boolean noMore = vcoinListBean.page_num >= vcoinListBean.page_total;
                mRecyclerView.setNoMore(noMore);
                // Clearing only on page 1 lets refresh and retry replace the list while load-more
                // appends.
                if (page == 1) mDataList.clear();
                mDataList.addAll(vcoinListBean.dataList);
                mAdapter.notifyDataSetChanged();
                // dismissEmpty above hides any earlier state. If the merged list is still empty,
                // the empty layout is shown with the normal empty text.
                if (mDataList.isEmpty()) {
                    emptyLayout(4, getString(R.string.empty_text_normal));
                }
            }
        });
    }

    @Override
    public void onRetry() {
        // Retry reloads from page 1, replacing the list on success.
        loadData(1);
    }
}
