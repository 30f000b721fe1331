/*
 * Buys a VIP product in two phases. createVipOrder asks the server for an order, then hands it to
 * PayManager as a normal or WeChat contract payment, with this object as the listener. A reported
 * payment success starts server polling through requestCheckOrder. Polling repeats via
 * requestCheckOrderError until the order is confirmed paid or the retry limit from BasePayControl
 * is reached. Order numbers are kept per PayType so the poll can find them, and outcomes reach the
 * caller only through VipPayCallback when one is set.
 */
package com.sina.anime.control.pay;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.control.VoucherControl;
import com.sina.anime.rxbus.EventVoucher;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.pay.PayManager;
import com.tortetor.common.pay.PayResultListener;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.VipApi;

import app.network.rx.ApiSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ComicBuyVipControl implements PayResultListener {

    /**
     * Receives purchase outcomes. paySuccess comes only after the server confirms the order,
     * payError when the server rejects order creation, and payCancel when the payment is
     * cancelled.
     */
    public interface VipPayCallback {
        void paySuccess(OpenSuperVipBean.ProductBean mBuyNowProductBean, CheckOrderBean checkOrderBean, CodeMsgBean codeMsgBean);

        void payError(CodeMsgBean codeMsgBean);

        void payCancel();

        void mobiPaySuccess(OpenSuperVipBean.ProductBean mBuyNowProductBean, PayOrderBean payOrderBean);
    }

    private BaseAndroidActivity activity;
    private VipApi vipService;
    private PointBean extra_para; //热点数据统计
    private String tag;

    /**
     * Product of the latest createVipOrder call, handed back in paySuccess. A newer order
     * overwrites it.
     */
    private OpenSuperVipBean.ProductBean buyNowProductBean;

    private Dialog loadingDialog;

    private VipPayCallback vipPayCallback;
    private Disposable mSubscribe;

    /**
     * Counts poll retries for the current check. It is reset to 0 on confirmed success or when the
     * limit is reached.
     */
    private int mRetryCount = 0;
    /**
     * Order numbers keyed by the pay type the caller chose. A later order of the same type
     * replaces the earlier entry.
     */
    private Map<PayType, String> orderNumber = new HashMap<>();

    private String free_comic_id;
    private String free_chapter_id;


    public ComicBuyVipControl(BaseAndroidActivity activity, VipApi vipService
            , PointBean extra_para, String tag) {
        this.activity = activity;
        this.vipService = vipService;
        this.extra_para = extra_para;
        this.tag = tag;
    }

    public void setFreeComicId(String free_comic_id, String free_chapter_id) {
        this.free_comic_id = free_comic_id;
        this.free_chapter_id = free_chapter_id;
    }

    public void setPointBean(PointBean bean) {
        extra_para = bean;
    }

    public void setVipPayCallback(VipPayCallback vipPayCallback) {
        this.vipPayCallback = vipPayCallback;
    }

    /**
     * Returns without showing the dialog or sending a request when the payment app for payType is
     * not installed. Contract products are always ordered as WeChat payments. ignoreVoucher sends
     * an empty voucher id and also suppresses the failure toast.
     */
    public void createVipOrder(OpenSuperVipBean.ProductBean bean, PayType payType, boolean ignoreVoucher) {
        if (!payType.checkAppInstalled(activity)) {
            return;
        }

        buyNowProductBean = bean;
        showLoading();
        vipService.createVipOrder(bean.product_id, bean.activity_id,
                bean.isContractProduct() ? PayType.WX : payType, ignoreVoucher ? "" : bean.voucher_id,
                bean.join_id, new ApiSubscriber<PayOrderBean>(activity) {

                    @Override
                    protected void onError(@NonNull ApiException ex) {
                        if (ex.getMessage() != null) {
                            ToastHelper.showLong(ex.getMessage());
                        }
                        dismissLoading();
                        // On API error code 20 a voucher event is sent on the RxBus and the cached
                        // voucher data is cleared.
                        if (ex.code == 20) {
                            new EventVoucher(true).sendRxBus();
                            VoucherControl.getInstance().clearVoucherData();
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull PayOrderBean payOrderBean, CodeMsgBean codeMsgBean) {
                        // Code 1 is the only success path. The order number is stored before
                        // payment starts so onPaySuccess can look it up, and it is copied into the
                        // statistics point before reporting.
                        if (codeMsgBean.code == 1) {
                            orderNumber.put(payType, payOrderBean.order_no);
                            if(bean.isContractProduct()){
                                buyWXContract(payOrderBean);
                            }else{
                                buyVip(payOrderBean, payType);
                            }
                            if (extra_para != null) {
                                extra_para.order_id = payOrderBean.order_no;
                                PointUtils.creatVipOrder(extra_para);
                            }
                        } else {
                            if (vipPayCallback != null) {
                                vipPayCallback.payError(codeMsgBean);
                            }
                            if (!ignoreVoucher)
                                ToastHelper.showLongResource(R.string.pay_create_order_error);
                        }
                        // This runs whether or not the order was created: a product carrying a
                        // voucher id clears the cached vouchers and sends a voucher event.
                        if (!TextUtils.isEmpty(bean.voucher_id)) {
                            new EventVoucher(true).sendRxBus();
                            VoucherControl.getInstance().clearVoucherData();
                        }
                        dismissLoading();
                    }
                }
        );
    }

    public void createVipOrder(OpenSuperVipBean.ProductBean bean, PayType payType) {
        createVipOrder(bean, payType, false);
    }

    /**
     * Runs only while the activity is alive. The counter rises after the request is sent, so with
     * a limit of 30 the order is queried at most 31 times: the first check plus 30 retries.
     */
    private void retryCheckOrder(PayType payType) {
        if (!activity.isFinishing()) {
            requestCheckOrder(payType);
            mRetryCount++;
        }
    }

    private void buyVip(PayOrderBean orderBean, PayType payType) {
        PayManager.getInstance().pay(activity, orderBean, payType, this);
    }

    private void buyWXContract(PayOrderBean orderBean) {
        PayManager.getInstance().payContract(activity, orderBean,PayType.WX, this);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Queries the order number saved for payType and registers the request with the activity's
     * disposables. Success needs both code 1 and isPaySuccess; any other reply, including an order
     * not yet paid, goes to the retry logic.
     */
    private void requestCheckOrder(PayType payType) {
        showLoading();
        activity.addDisposable(vipService.getVipCheckOrder(orderNumber.get(payType), new ApiSubscriber<CheckOrderBean>(activity) {

            @Override
            protected void onError(@NonNull ApiException ex) {
                requestCheckOrderError(payType);
            }

            @Override
            protected void onSuccess(@NonNull CheckOrderBean checkOrderBean, CodeMsgBean codeMsgBean) {
                if (codeMsgBean.code == 1 && checkOrderBean.isPaySuccess) {
                    // Stores the new VIP end time before notifying, so callbacks run with the user
                    // already marked as VIP.
                    LoginHelper.setUserVip(checkOrderBean.vip_end_time);
                    mRetryCount = 0;
                    dismissLoading();
                    new EventVoucher(true).sendRxBus();
                    if (vipPayCallback != null) {
                        vipPayCallback.paySuccess(buyNowProductBean, checkOrderBean, codeMsgBean);
                    }
                } else {
                    requestCheckOrderError(payType);
                }
            }
        }));
    }

    private void requestCheckOrderError(final PayType payType) {
        // Example: after 30 retries mRetryCount is 30, so the next failure stops polling, shows
        // the query-failed toast and hides the dialog. Below that, another check is scheduled 500
        // ms later.
        if (mRetryCount >= BasePayControl.MAX_CHECK_ORDER_COUNT) {
            mRetryCount = 0;
            ToastHelper.showLongResource(R.string.pay_query_failed);
            dismissLoading();
        } else {
            new Handler().postDelayed(() -> retryCheckOrder(payType), BasePayControl.CHECK_ORDER_DELAY);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createDefaultLoadingDialog(activity);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onPaySuccess(PayType type) {
        requestCheckOrder(type);
    }

    @Override
    public void onPayError(PayType type, String message) {
        ToastHelper.showLongResource(R.string.pay_order_failed);
    }

    @Override
    public void onPayCancel(PayType type) {
        if (vipPayCallback != null) {
            vipPayCallback.payCancel();
        }
    }
}
