package com.sina.anime.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.rxbus.EventUpdateUserInfo;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.LogUtil;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 刷新用户信息: fetches user/account/user_info, stores the user in place of the saved one and
 * posts {@link EventUpdateUserInfo} so pages rebind their header, walnuts and VIP state.
 */
public class UserInfoRequestUtil {

    public interface OnRefreshListener {
        void onRefreshed(UserBean userBean);
    }

    public static void requestRefreshUserInfo() {
        requestRefreshUserInfo(0, null);
    }

    public static void requestRefreshUserInfo(@Nullable OnRefreshListener listener) {
        requestRefreshUserInfo(0, listener);
    }

    /**
     * @param updateType what changed, sent as the event type: {@link EventUpdateUserInfo#TYPE_AVATAR},
     *                   {@link EventUpdateUserInfo#TYPE_HE_TAO}, or 0 for a plain refresh
     * @param listener   called after the user is stored; never called when the request fails
     */
    public static void requestRefreshUserInfo(int updateType, @Nullable OnRefreshListener listener) {
        new UserApi(null).getUserInfo(new ApiSubscriber<UserBean>(null) {
            @Override
            protected void onSuccess(@NonNull UserBean userBean, CodeMsgBean codeMsgBean) {
                // Saved before the event, so subscribers that read LoginHelper.getUserData() see
                // the fresh values.
                userBean.save();
                EventUpdateUserInfo.send(updateType);
                if (listener != null) {
                    listener.onRefreshed(userBean);
                }
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                LogUtil.logError(e.getMessage(true));
            }
        });
    }
}
