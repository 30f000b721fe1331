/*
 * Caches the user's voucher coupons and picks the ones that fit a purchase. requestVoucherList
 * fetches the list through WelfareRequest, drops locked coupons and keeps the rest in dataSources.
 * getSelectedDataSources(productId, rawPrice) filters that cache into the shared
 * selectedDataSources list, marks the highest-value match in defaultPosition and appends a
 * no-voucher entry. All state lives in one instance created on the first getInstance call, and
 * clearVoucherData resets it.
 */
package com.sina.anime.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.bean.user.VoucherCouponBean;
import com.sina.anime.bean.user.VoucherCouponListBean;
import com.tortetor.common.disposable.DisposableHolder;

import net.rentarex.WelfareRequest;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class VoucherControl {

    private static VoucherControl instance;
    /**
     * Builds the placeholder appended after the matching vouchers: it is titled with the
     * my_voucher_not_use string and has an empty id and price 0.
     */
    private static VoucherCouponBean getEmptyBeans(){
        VoucherCouponBean bean = new VoucherCouponBean();
        bean.voucher_title = WeiBoAnimeApplication.gContext.getResources().getString(R.string.my_voucher_not_use);
        bean.voucher_id = "";
        bean.voucher_price = 0;
        return  bean;
    }
    public static VoucherControl getInstance() {
        if (instance == null) {
            instance = new VoucherControl();
        }
        return instance;
    }

    /**
     * Both getSelectedDataSources overloads return this same list object. The filtering call
     * clears and refills it, so anyone holding an earlier result sees the new contents.
     */
    private ArrayList<VoucherCouponBean> selectedDataSources = new ArrayList<>();
    private ArrayList<VoucherCouponBean> dataSources = new ArrayList<>();
    /**
     * Index into selectedDataSources of the preselected voucher; it is left unchanged when nothing
     * matches.
     */
    public int defaultPosition = 0;
    /**
     * Start time in ms of the last request, 0 when none has started; it throttles requests made
     * without a callback.
     */
    private long lastTime;

    public void clearVoucherData() {
        dataSources.clear();
        selectedDataSources.clear();
        defaultPosition = 0;
        lastTime = 0;
    }

    public ArrayList<VoucherCouponBean> getDataSources() {
        return dataSources;
    }


    public ArrayList<VoucherCouponBean> getSelectedDataSources(String productId, long rawPrice) {
        selectedDataSources.clear();
        for (VoucherCouponBean voucherCouponBean : dataSources) {
            // A voucher fits when its product list contains productId and rawPrice reaches its
            // minimum. For example, a rawPrice of 3000 fails a voucher_min_price of 5000.
            if (voucherCouponBean.voucher_vip_product.contains(productId) && rawPrice >= voucherCouponBean.voucher_min_price) {
                selectedDataSources.add(voucherCouponBean);
            }
        }
        // Runs before the placeholder is added, so the no-voucher entry never becomes the default.
        // With no match, the list stays empty and gets no placeholder.
        setupMaxVoucher();
        if (!selectedDataSources.isEmpty()) {
            selectedDataSources.add(getEmptyBeans());
        }
        return selectedDataSources;
    }
    public void requestVoucherList() {
        requestVoucherList(null, null);
    }

    public void setupMaxVoucher(){
        if(getSelectedDataSources().isEmpty()){
            return;
        }
        // Keeps the highest price and breaks ties by the earlier end_time. Example with price/end
        // time: A 5/100, B 10/300, C 10/200. B beats A on price, then C replaces B because 300 >
        // 200, so defaultPosition becomes 2.
        VoucherCouponBean voucherCouponBean = getSelectedDataSources().get(0);
        for (int index = 0; index < getSelectedDataSources().size(); index++) {
            VoucherCouponBean target = getSelectedDataSources().get(index);
            if (voucherCouponBean.voucher_price > target.voucher_price) {
                continue;
            }

            if (voucherCouponBean.voucher_price != target.voucher_price || voucherCouponBean.end_time > target.end_time) {
                voucherCouponBean = target;
            }
        }
        defaultPosition = getSelectedDataSources().indexOf(voucherCouponBean);
    }

    public void requestVoucherList(@Nullable DisposableHolder disposableHolder, @Nullable VoucherRequestCallback callback) {
        // Without a callback, a call within 5000 ms of the last started request is dropped, for
        // example one made 3000 ms later. Calls with a callback always go out.
        if (callback == null && (System.currentTimeMillis() - this.lastTime <= 5000L && this.lastTime > 0L)) {
            return;
        }
        this.lastTime = System.currentTimeMillis();
        new WelfareRequest(disposableHolder).getVoucherList("1", "1", 1, 100, new ApiSubscriber<VoucherCouponListBean>() {
            @Override
            public void onComplete() {
                super.onComplete();
                if (callback != null) {
                    // The callback is invoked from onComplete, not from onSuccess.
                    callback.requestComplete();
                }

            }

            // Errors leave the cached list as it was.
            @Override
            protected void onError(@NonNull ApiException exception) {
            }

            @Override
            protected void onSuccess(@NonNull VoucherCouponListBean result, CodeMsgBean codeMsgBean) {
                // An empty response keeps the previous cache instead of clearing it. Otherwise,
                // locked coupons are removed before the list is copied in.
                if (!result.discountCouponList.isEmpty()) {
                    dataSources.clear();
                    result.removeLockedCoupons();
                    dataSources.addAll(result.discountCouponList);
                }

            }
        });
    }
    public ArrayList<VoucherCouponBean> getSelectedDataSources() {
        return selectedDataSources;
    }


    public interface VoucherRequestCallback {
        void requestComplete();
    }

}
