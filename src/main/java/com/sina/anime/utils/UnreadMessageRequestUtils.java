package com.sina.anime.utils;

import androidx.annotation.NonNull;

import com.sina.anime.bean.msg.MyUnReadMessageNumberBean;
import com.sina.anime.rxbus.EventFollowDot;
import com.sina.anime.rxbus.EventMessageDot;
import com.tortetor.common.utils.LogUtil;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 请求未读消息数: fetches user/notice/unread_notice and posts the badge events.
 */
public class UnreadMessageRequestUtils {

    /**
     * Last comic_update count received, and the count the user has already seen on the follow
     * page. The follow badge stays off while the server still reports the seen count.
     */
    private static int fanNum;
    private static int ignoredFanNum;

    /**
     * Posts {@link EventMessageDot} with the notice, feedback and voucher counts, and when
     * withFollowDot is set also {@link EventFollowDot} with the unseen subscription updates.
     */
    public static void requestUnreadMessageNumber(boolean withFollowDot) {
        new UserApi(null).getUnreadNoticeCount(new ApiSubscriber<MyUnReadMessageNumberBean>(null) {
            @Override
            protected void onSuccess(@NonNull MyUnReadMessageNumberBean bean, CodeMsgBean codeMsgBean) {
                new EventMessageDot(bean.notice, bean.feedback_reply, bean.unread_voucher_num).sendRxBus();
                fanNum = bean.comic_update;
                if (withFollowDot) {
                    new EventFollowDot(fanNum == ignoredFanNum ? 0 : fanNum).sendRxBus();
                }
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                LogUtil.logError(e.getMessage(true));
            }
        });
    }

    /**
     * The follow list has been seen: the current update count no longer shows a badge.
     */
    public static void ignoreFan() {
        ignoredFanNum = fanNum;
    }
}
