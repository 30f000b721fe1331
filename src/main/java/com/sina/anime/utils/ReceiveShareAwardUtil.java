/*
 * Sends two reward-claim requests through UserApi and discards their results: the success
 * callbacks do nothing and errors are only logged. The chapter reward request goes out only when
 * LoginHelper reports a logged-in user, while the join reward request is sent unconditionally.
 * Both methods return void, so callers cannot learn the outcome.
 */
package com.sina.anime.utils;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.LogUtil;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 领取分享奖励
 */
public class ReceiveShareAwardUtil {

    public static void requestReciveReaderAward(String chapterId) {
        if (LoginHelper.isLogin()) {
            new UserApi(null).receiveShareAward(chapterId, new ApiSubscriber<ObjectBean>(null) {
                @Override
                protected void onSuccess(ObjectBean response, CodeMsgBean codeMsgBean) {
                }

                @Override
                protected void onError(ApiException e) {
                    // Passing true to getMessage is the only error handling here; the failure is
                    // not retried or reported to the caller.
                    LogUtil.logError(e.getMessage(true));
                }
            });
        }
    }

    public static void requestShareAward() {
        new UserApi(null).receiveJoinAward(new ApiSubscriber<ObjectBean>(null) {
            @Override
            protected void onSuccess(ObjectBean response, CodeMsgBean codeMsgBean) {
            }

            @Override
            protected void onError(ApiException e) {
                LogUtil.logError(e.getMessage(true));
            }
        });
    }
}
