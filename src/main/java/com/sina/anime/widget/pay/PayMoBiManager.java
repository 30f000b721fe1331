/*
 * Unlocks the given chapters through PaymentApi while a modal loading dialog is shown. pay shows
 * the dialog and starts the unlock request. Both callbacks dismiss the dialog. A reply with code 1
 * posts an EventPay tagged with the activity, refreshes user info and shows a success toast. Any
 * other outcome refreshes user info and shows the error message.
 */
package com.sina.anime.widget.pay;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.rxbus.EventPay;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.PaymentApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

//章节付款
public class PayMoBiManager {
    private Dialog mLoadingDialog;
    private BaseActivity mActivity;

    private PaymentApi mPayService;
    private static PayMoBiManager ourInstance;

    private String chapter_ids;

    private PayMoBiManager(BaseActivity activity, String chapter_ids) {
        mActivity = activity;
        this.chapter_ids = chapter_ids;
        mPayService = new PaymentApi(activity);
        mLoadingDialog =  LoadingDialog.createDefaultLoadingDialog(mActivity);
        // The dialog cannot be closed by back or an outside touch, so it stays up until a request
        // callback dismisses it.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    public static PayMoBiManager getInstance(BaseActivity activity, String chapter_ids) {
        // Each call builds a new manager for these chapter ids; the static field only keeps the
        // most recent one.
        ourInstance = new PayMoBiManager(activity, chapter_ids);
        return ourInstance;
    }

    private void justPay() {
        mPayService.unlockChapter(new ApiSubscriber<ObjectBean>(mActivity) {
            @Override
            protected void onError(@NonNull ApiException e) {
                mLoadingDialog.dismiss();
                UserInfoRequestUtil.requestRefreshUserInfo();
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeMsg) {
                mLoadingDialog.dismiss();
                if (codeMsg.code == 1) {
                    new EventPay(mActivity.getTAG(), chapter_ids, 1).sendRxBus();
                    UserInfoRequestUtil.requestRefreshUserInfo();
                    ToastHelper.showShort(mActivity.getString(R.string.pay_chapter_success));
                } else {
                    // A code other than 1 becomes an ApiException carrying that code and message,
                    // so it shares the error path.
                    onError(new ApiException(null, 3, codeMsg.code, codeMsg.message));
                }
            }
        }, chapter_ids);
    }

    public boolean isLoading() {
        if (mLoadingDialog == null)return false;
        return mLoadingDialog.isShowing();
    }

   public PayMoBiManager pay() {
        mLoadingDialog.show();
        justPay();
        return this;
    }
}
