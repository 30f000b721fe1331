package com.tortetor.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortetor.common.bean.pay.PayOrderBean;

import qq.open.pay.sdk.api.OpenApi;
import qq.open.pay.sdk.api.OpenApiFactory;
import qq.open.pay.sdk.data.pay.PayApi;

/**
 * Hands a server-made order to the pay channel of its PayType and reports the outcome to the
 * listener given with that order. One payment is pending at a time: a new order replaces the
 * listener of the last one, and each outcome is reported once, on the main thread.
 * <p>
 * QQ pays through the QQ wallet, whose answer comes back through QQPayCallbackActivity. This
 * build carries no WeChat or Alipay pay SDK, so orders for those channels end unpaid.
 */
public class PayManager {

    /**
     * The QQ wallet answers to the scheme made of this prefix and the app id.
     */
    public static final String QQ_CALLBACK_SCHEME_PREFIX = "qwallet";

    private static volatile PayManager instance;

    private PayResultListener listener;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Pays one order through the channel of payType.
     */
    public void pay(Activity activity, PayOrderBean order, PayType payType, PayResultListener listener) {
        this.listener = listener;
        if (payType == PayType.QQ) {
            payByQQ(activity, order);
        } else {
            onPayFailed(payType, channelMissing(payType));
        }
    }

    /**
     * Signs a renewal contract for the order (WeChat's contract signing); payType is WX.
     */
    public void payContract(Activity activity, PayOrderBean order, PayType payType, PayResultListener listener) {
        this.listener = listener;
        onPayFailed(payType, channelMissing(payType));
    }

    public void onPaySuccess(PayType payType) {
        PayResultListener l = takeListener();
        if (l != null) {
            post(() -> l.onPaySuccess(payType));
        }
    }

    public void onPayFailed(PayType payType, String message) {
        PayResultListener l = takeListener();
        if (l != null) {
            post(() -> l.onPayError(payType, message));
        }
    }

    public void onPayCancel(PayType payType) {
        PayResultListener l = takeListener();
        if (l != null) {
            post(() -> l.onPayCancel(payType));
        }
    }

    /**
     * The pending listener, cleared so that a late or repeated outcome reaches no one.
     */
    private synchronized PayResultListener takeListener() {
        PayResultListener l = listener;
        listener = null;
        return l;
    }

    private void payByQQ(Activity activity, PayOrderBean order) {
        OpenApi openApi = OpenApiFactory.getInstance(activity, order.appid);
        PayApi api = new PayApi();
        api.appId = order.appid;
        api.serialNumber = order.order_no;
        api.callbackScheme = QQ_CALLBACK_SCHEME_PREFIX + order.appid;
        api.tokenId = order.prepay_id;
        api.nonce = order.noncestr;
        api.timeStamp = !TextUtils.isEmpty(order.timestamp) && TextUtils.isDigitsOnly(order.timestamp)
                ? Long.parseLong(order.timestamp) : System.currentTimeMillis() / 1000;
        api.bargainorId = order.mch_id;
        api.sig = order.sign;
        api.sigType = "HMAC-SHA1";
        // The wallet's answer arrives later through QQPayCallbackActivity; only a request the
        // wallet does not take ends here.
        if (!api.checkParams() || !openApi.execApi(api)) {
            onPayFailed(PayType.QQ, "QQ钱包支付未能发起");
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static String channelMissing(PayType payType) {
        return (payType == PayType.ALI ? "支付宝" : "微信") + "支付未接入，未支付";
    }
}
