/*
 * Signs the app in as a guest, either by sending a guest login request or by restoring a guest
 * record already stored on the device. loginGuest returns success at once when any session exists.
 * Otherwise it can show a spinner on the hosting activity and sends the request. On success it
 * saves the user through LoginHelper.loginSuccess, posts an EventLogin on RxBus and calls the
 * listener; on failure it can show a toast and report back to the listener. loginGuestBackground
 * restores a stored guest when both the record and the guest cookie exist, and otherwise starts
 * one silent request at a time, guarded by a static flag.
 */
package com.sina.anime.sharesdk.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import db.base.DataBaseHelper;

import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.UserInfoRequestUtil;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.db.GuestUserBean;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.toast.ToastHelper;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.cookie.CookieHelper;
import sources.retrofit2.exception.ApiException;

/**
 * 游客登录
 * "type": "guest",
 */
public class LoginGuestHelper {
    /**
     * Set while a background guest request is in flight, so repeated calls to loginGuestBackground
     * do not start a second request; either listener callback clears it.
     */
    private static boolean isLoginGuestBackground = false;

    public static void loginGuest(@Nullable Context context,@Nullable String loginTag, final boolean showLoading, LoginListener loginListenr) {
        // isLogin covers both phone and guest sessions, so a phone user also gets an immediate
        // success and no guest request is sent.
        if (LoginHelper.isLogin()) {
            if (loginListenr != null) {
                loginListenr.onLoginSuccess();
            }
            return;
        }

        // When the context does not resolve to a BaseAndroidActivity, finalActivity is null and no
        // spinner is shown or dismissed anywhere in this call.
        final BaseAndroidActivity finalActivity = (AppUtils.getActivity(context) instanceof BaseAndroidActivity) ? (BaseAndroidActivity) AppUtils.getActivity(context) : null;
        if (showLoading && finalActivity != null)
            finalActivity.showCircleLoading();
        LoginRequestHelper.requestGuestLogin(finalActivity, new LoginRequestHelperListener() {
            @Override
            public void onLoginSuccess(UserBean loginUserBean, String openType, String loginType, CodeMsgBean codeMsgBean) {
                // The success path skips dismissing when the activity is already finishing; the
                // error path below has no such check.
                if (showLoading && finalActivity != null && !finalActivity.isFinishing())
                    finalActivity.dismissCircleLoading();

                // The user is saved before the event is posted, so subscribers that read
                // LoginHelper.getUserData see the new user.
                LoginHelper.loginSuccess(AppHolder.getApplication(), loginUserBean, openType);
                //通知登录成功
                EventLogin eventLogin = new EventLogin();
                eventLogin.setData(10001, loginTag);
                RxBus.post(eventLogin);
                if (loginListenr != null) {
                    loginListenr.onLoginSuccess();
                }
            }

            @Override
            public void onLoginError(ApiException e) {
                if (showLoading && finalActivity != null)
                    finalActivity.dismissCircleLoading();
                // A LoginGuestListener gets the exception itself, so the toast is shown only to
                // other listeners, and only when showLoading is true.
                if (showLoading && !(loginListenr instanceof LoginGuestListener))
                    ToastHelper.showShort(e.getMessage());
                if (loginListenr != null) {
                    // A LoginGuestListener gets onLoginError first and then onLoginCancel, which
                    // it leaves empty by default; plain listeners get only onLoginCancel.
                    if (loginListenr instanceof LoginGuestListener)
                        ((LoginGuestListener) loginListenr).onLoginError(e);
                    loginListenr.onLoginCancel();
                }
            }
        });
    }

    public static boolean loginGuestBackground() {
        GuestUserBean guestUserBean = DataBaseHelper.first(GuestUserBean.class);
        // All three checks must pass for the stored guest to be reused; any single failure sends a
        // new network login instead.
        if (guestUserBean == null || TextUtils.isEmpty(guestUserBean.userId)
                || !CookieHelper.getInstance().hasGuestCookie()) {//没有临时的用户, 或者临时用户id不存在,或者cookie也不存在
            // A request from an earlier call is still pending, so this call does not start another
            // one.
            if (isLoginGuestBackground) {
                return false;
            }
            isLoginGuestBackground = true;
            loginGuest(null,null,false, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    isLoginGuestBackground = false;
                }

                @Override
                public void onLoginCancel() {
                    isLoginGuestBackground = false;
                }
            });
            // Returns false both when a request was just started and when one is already pending;
            // the caller cannot yet treat the user as logged in.
            return false;
        }else {
            // Restore path: the stored guest is reactivated with no login request, its profile is
            // then refreshed, and the login event is posted with a null tag.
            LoginHelper.loginSuccess(AppHolder.getApplication(), guestUserBean.getUserBean(), LoginHelper.OPEN_SOURCE_GUEST);
            UserInfoRequestUtil.requestRefreshUserInfo();
            EventLogin eventLogin = new EventLogin();
            eventLogin.setData(10001, null);
            RxBus.post(eventLogin);
        }
        return true;
    }
}
