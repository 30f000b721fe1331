package com.tortetor.common.pay;

/**
 * Outcome of one payment handed to PayManager. Exactly one of these is called per payment, on
 * the main thread.
 */
public interface PayResultListener {
    void onPaySuccess(PayType payType);

    void onPayError(PayType payType, String message);

    void onPayCancel(PayType payType);
}
