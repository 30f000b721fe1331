/*
 * Abstract base for payment controllers that also receive pay results: subclasses supply startPay,
 * checkOrder and the cancel, error and success callbacks. This class holds the activity, an
 * optional listener and one shared loading dialog.
 */
package com.sina.anime.control.pay;

import android.app.Activity;
import android.app.Dialog;

import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.pay.PayResultListener;
import com.tortetor.common.pay.PayType;

public abstract class BasePayControl implements PayResultListener {

    /**
     * Upper bound on order-status retries. Together with the delay below, polling waits about 30 ×
     * 500 ms = 15 seconds in total.
     */
    public static final int MAX_CHECK_ORDER_COUNT = 30;
    /**
     * Delay in milliseconds before each retry, as passed to Handler.postDelayed.
     */
    public static final int CHECK_ORDER_DELAY = 500;

    Activity mActivity;
    PayResultListener mListener;
    private Dialog loadingDialog;

    public BasePayControl(Activity activity, PayResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    /**
     * With this constructor mListener stays null.
     */
    public BasePayControl(Activity activity) {
        this.mActivity = activity;
    }

    public abstract void startPay(PayType payType);

    protected abstract void checkOrder();

    @Override
    public abstract void onPayCancel(PayType payType);

    @Override
    public abstract void onPayError(PayType payType, String message);

    @Override
    public abstract void onPaySuccess(PayType payType);

    void dismissLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * The dialog is built once and reused. Show and dismiss do nothing once the activity is
     * finishing.
     */
    void showLoading() {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.createDefaultLoadingDialog(mActivity);
                loadingDialog.setCancelable(false);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
}
