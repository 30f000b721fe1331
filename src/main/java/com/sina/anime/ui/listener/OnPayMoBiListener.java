/*
 * Reports three payment outcomes: success with the CheckOrderBean, failure with the ApiException,
 * or cancellation with a flag and a message.
 */
package com.sina.anime.ui.listener;

import com.tortetor.common.bean.pay.CheckOrderBean;

import sources.retrofit2.exception.ApiException;

public interface OnPayMoBiListener {

    void onPaySuccess(CheckOrderBean checkOrderBean);

    void onPayFailed(ApiException exception);

    void onPayCancel(boolean canListen, String message);
}
