/*
 * Lists the user's vouchers of one type, fetched 50 per page through WelfareRequest, with
 * pull-to-refresh and load-more. configViews reads the type and title arguments, builds the list
 * and an adapter over dataSources, loads page 1, and subscribes to the event bus so a login or a
 * voucher refresh reloads page 1. Each response sets mCurrentPage from the server, replaces the
 * list for page 1 and appends otherwise. It may also pass the voucher rule text to the host
 * activity's toolbar.
 */
package com.sina.anime.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.bean.user.VoucherCouponListBean;
import com.sina.anime.rxbus.EventVoucher;
import com.sina.anime.ui.activity.user.MyVoucherActivity;
import com.sina.anime.ui.factory.user.superVIP.MyVoucherListFactory;
import com.sina.anime.utils.PageNumUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.toast.ToastHelper;

import net.rentarex.WelfareRequest;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class VoucherListFragment extends BaseAndroidFragment {

    /**
     * Stays 1 when there are no arguments. Type 1 is the type whose locked coupons are removed
     * from each response.
     */
    private int voucherType = 1;
    private String title;
    private XRecyclerView voucherList;
    private final ArrayList<VoucherCouponBean> dataSources = new ArrayList<>();
    private WelfareRequest userService;
    /**
     * The last page number reported by the server; load-more requests mCurrentPage + 1.
     */
    private int mCurrentPage = 1;
    private AssemblyRecyclerAdapter adapter;


    public static VoucherListFragment newInstance(int voucherType, String title) {

        Bundle bundle = new Bundle();
        bundle.putInt("voucherType", voucherType);
        bundle.putString("title", title);
        VoucherListFragment voucherListFragment = new VoucherListFragment();
        voucherListFragment.setArguments(bundle);
        return voucherListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voucher_list;
    }

    @Override
    protected void configViews() {
        if (getArguments() != null) {
            voucherType = getArguments().getInt("voucherType");
            title = getArguments().getString("title");
        }
        userService = new WelfareRequest(this);
        voucherList = mRootView.findViewById(R.id.voucherList);

        voucherList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter wraps dataSources itself, so the list is changed in place and
        // notifyDataSetChanged is enough to redraw it.
        adapter = new AssemblyRecyclerAdapter(dataSources);
        adapter.addItemFactory(new MyVoucherListFactory(voucherType));

        voucherList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestData(1);
            }

            @Override
            public void onLoadMore() {
                requestData(mCurrentPage + 1);
            }
        });
        voucherList.setAdapter(adapter);

        loadinglayout();
        requestData(1);
        // Every event on the bus passes through handleRefreshEvent, and the subscription is handed
        // to addDisposable.
        addDisposable(RxBus.getInstance().subscribe(event -> {
            handleRefreshEvent(event);
        }));

    }


    /**
     * Only a login, or a voucher event whose isRefresh is true, reloads from page 1; any other
     * event is ignored.
     */
    private void handleRefreshEvent(Object event) throws Exception {
        if (event instanceof EventLogin) {//登陆就刷新标签数据
            requestData(1);
        } else if (event instanceof EventVoucher) {
            if (((EventVoucher) event).isRefresh) {
                requestData(1);
            }
        }
    }

    private void requestData(int page) {
        // The type is sent as a string, so 1 becomes "1", and the page size is fixed at 50.
        userService.getVoucherList("" + voucherType, "", page, 50, new ApiSubscriber<VoucherCouponListBean>(getContext(), mSubscriberList) {
            @Override
            protected void onError(ApiException ex) {
                // With nothing loaded yet, the failed layout replaces the list and load-more is
                // switched off. With items already shown, they stay and a toast reports the error.
                if (dataSources.isEmpty()) {
                    failedLayout(ex.getMessage());
                    voucherList.setNoMore(true);
                } else {
                    dismissEmpty();
                    ToastHelper.showShort(ex.getMessage());
                }

                // Stops whichever indicator is running, in both the error and success paths, so
                // the list is not left in a loading state.
                if (voucherList.isPullRefresh()) {
                    voucherList.refreshComplete();
                }
                if (voucherList.isLoadingMore()) {
                    voucherList.loadMoreComplete();
                }
            }

            @Override
            protected void onSuccess(VoucherCouponListBean voucherCouponListBean, CodeMsgBean codeMsgBean) {

                if (voucherList.isPullRefresh()) {
                    voucherList.refreshComplete();
                }
                if (voucherList.isLoadingMore()) {
                    voucherList.loadMoreComplete();
                }

                if (voucherCouponListBean != null) {
                    mCurrentPage = voucherCouponListBean.page_num;


                    //可用优惠券列表移除锁定的券
                    if (voucherType == 1) {
                        // For type 1, locked coupons are removed from the response before it is
                        // merged into dataSources.
                        voucherCouponListBean.removeLockedCoupons();
                    }

                    // A page-1 response drops the old items, so pull-to-refresh and event-driven
                    // reloads replace the list.
                    if (page == 1) {
                        dataSources.clear();
                        voucherList.refreshComplete();
                    }
                    // PageNumUtils decides from the page number and total whether load-more stays
                    // enabled.
                    voucherList.setNoMore(PageNumUtils.hasNoMore(voucherCouponListBean.page_num, voucherCouponListBean.page_total));


                    if (voucherCouponListBean.discountCouponList != null && !voucherCouponListBean.discountCouponList.isEmpty()) {
                        dataSources.addAll(voucherCouponListBean.discountCouponList);
                    }
                    adapter.notifyDataSetChanged();
                    // The rule text reaches the toolbar only when the host is a MyVoucherActivity.
                    if (!TextUtils.isEmpty(voucherCouponListBean.voucher_rule)) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof MyVoucherActivity) {
                            ((MyVoucherActivity) activity).setToolbar(voucherCouponListBean.voucher_rule);
                        }
                    }
                }
                // This is checked after the null test, so a null response with no earlier items
                // still shows the empty layout.
                if (!dataSources.isEmpty()) {
                    dismissEmpty();
                } else {
                    emptyLayout();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        // Example: a title of "Used" gives "MyVoucherActivity_Used"; with no arguments the title
        // is null.
        return "MyVoucherActivity_" + title;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public void onRetry() {
        // Requests page 1 again; a successful response replaces whatever the list held.
        super.onRetry();
        requestData(1);
    }
}
