package com.sina.anime.utils;

import android.app.Activity;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.db.UserBean;

/**
 * Refreshes the logged-in user's info and hands the stored user back to a page.
 */
public class UserInfoHelper {

    public interface OnUserInfoListener {
        void onUserInfo(UserBean user);
    }

    /**
     * Requests user_info through UserInfoRequestUtil; when it is done the listener gets the user
     * as stored by LoginHelper. Nothing is delivered once the activity is finishing.
     */
    public static void refreshUserInfo(Activity activity, OnUserInfoListener listener) {
        UserInfoRequestUtil.requestRefreshUserInfo(result -> {
            if (listener != null && (activity == null || !activity.isFinishing())) {
                listener.onUserInfo(LoginHelper.getUserData());
            }
        });
    }
}
