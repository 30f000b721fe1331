/*
 * Receives the QQ payment SDK's callback intent and hands it to OpenApi.handleIntent with this
 * activity as the listener. onOpenResponse turns the response into one PayManager call for
 * PayType.QQ: success, cancel when retCode is -1, or failure with a message. After a PayResponse
 * or any other response type the window closes. Touch events go to Tracker first.
 */
package com.sina.anime.ui.activity.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import qq.open.pay.sdk.api.OpenApi;
import qq.open.pay.sdk.api.OpenApiListener;
import qq.open.pay.sdk.api.OpenApiFactory;
import qq.open.pay.sdk.data.base.BaseResponse;
import qq.open.pay.sdk.data.pay.PayResponse;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.tortetor.common.pay.PayType;
import com.tortetor.common.pay.PayManager;

/**
 * qq支付回调窗口
 */
public class QQPayCallbackActivity extends Activity implements OpenApiListener {

    OpenApi openApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qq_pay_callback);

        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent delivered to an existing instance
        // before the SDK handles it.
        setIntent(intent);
        openApi
                .handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {
            PayManager.getInstance().onPayFailed(PayType.QQ, "response is null.");
            return;
        } else if (baseResponse instanceof PayResponse) {
            PayResponse response = (PayResponse) baseResponse;
            // Collects the response fields into one message that is passed to onPayFailed on the
            // failure path.
            String errMsg = " apiName:" + response.apiName + " serialnumber:" + response.serialNumber +
                    " isSucess:" + response.isSuccess() + " retCode:" + response.retCode + " retMsg:" + response.retMsg;
            if (response.isSuccess()) {
                if (!response.isDetailHidden()) {
                    errMsg += "" + " transactionId:" + response.transactionId + " payTime:" + response.payTime +
                            " callbackUrl:" + response.callbackUrl + " totalFee:" + response.totalFee
                            + " spData:" + response.spData;
                }
                PayManager.getInstance().onPaySuccess(PayType.QQ);
            } else {
                int retCode = response.retCode;
                // A retCode of -1 is reported as a cancel rather than a failure, so PayManager
                // gets onPayCancel instead of an error message.
                if (retCode == -1) {
                    PayManager.getInstance().onPayCancel(PayType.QQ);
                } else {
                    PayManager.getInstance().onPayFailed(PayType.QQ, errMsg);
                }
            }
        } else {
            PayManager.getInstance().onPayFailed(PayType.QQ, "response is not PayResponse.");
        }

        // Closes this window once a PayResponse or another response type has been passed on.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracker sees each touch before normal dispatch, and the result of the normal dispatch is
        // returned unchanged.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
