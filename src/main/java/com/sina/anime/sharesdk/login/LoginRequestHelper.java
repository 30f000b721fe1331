/*
 * Checks phone-login input, then runs account requests through UserApi: phone login, registration,
 * password reset, guest login, and third-party login and registration. Each request method creates
 * a UserApi when none is given and sends the call. On success it checks the login or guest cookie
 * in CookieManager, then hands off to requestUserInfo. That method fetches the user profile,
 * triggers the share-reward request and reports to the LoginRequestHelperListener. Failures at the
 * account step and at the profile step both go to onLoginError, so callers handle one error path.
 */
package com.sina.anime.sharesdk.login;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.utils.MD5Utils;
import com.sina.anime.utils.ReceiveShareAwardUtil;
import com.sina.anime.utils.StringUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.device.OaidHelper;
import com.tortetor.common.utils.DeviceIdUtils;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.ToastUtils;

import app.api.UserApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.cookie.CookieManager;
import sources.retrofit2.exception.ApiException;

/**
 * 登录的网络请求处理类
 */
public class LoginRequestHelper {
    /**
     * Code type for an SMS code that registers a new account, passed to requestSendSmsCode. Like
     * the field below, it is public and not final, so any caller can reassign it.
     */
    public static String SEND_CODE_REGISTER = "register_account";
    /**
     * Code type for an SMS code used to reset a password before requestFindPassword.
     */
    public static String SEND_CODE_FIND_PASSWORD = "change_password";

    /**
     * 检查手机号和密码是否合法
     */
    public static boolean checkPhoneAndPswd(String phoneNum, String password) {
        // Checks run in this order and stop at the first failure, so each call shows at most one
        // toast and returns false. A value that fails the phone-number test is reported before the
        // emptiness check is reached.
        if (!StringUtils.isPhoneNum(phoneNum)) {
            ToastUtils.ToastHelper.showShortResource(R.string.login_error_phone);
            return false;
        } else if (StringUtils.isEmpty(phoneNum) || StringUtils.isEmpty(password)) {
            ToastUtils.ToastHelper.showShortResource(R.string.login_empty_phone_or_password);
            return false;
        } else if (password.length() < 8 || password.length() > 16) {
            ToastUtils.ToastHelper.showShortResource(R.string.login_error_password);
            return false;
        } else if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
            return false;
        }
        return true;
    }

    /**
     * 检查手机号密码以及验证码是否合法
     */
    public static boolean checkPhoneAndPswdAndSmsCode(String phoneNum, String password, String verifyCode) {
        // Same first-failure order as checkPhoneAndPswd, but the password rules come from
        // StringUtils.isLegitimacyPassWord and an SMS code is also required.
        if (!StringUtils.isPhoneNum(phoneNum)) {
            ToastUtils.ToastHelper.showShortResource(R.string.verity_phone_num);
            return false;
        } else if (!StringUtils.isLegitimacyPassWord(password)) {
            ToastUtils.ToastHelper.showShortResource(R.string.verity_pass_word);
            return false;
        } else if (TextUtils.isEmpty(verifyCode) || verifyCode.length() != 6) {
            ToastUtils.ToastHelper.showShortResource(R.string.verity_sms);
            return false;
        } else if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
            return false;
        }
        return true;
    }

    /**
     * 手机号找回密码
     */
    public static void requestFindPassword(BaseActivity activity, UserApi service, String phoneNum, String password, String verifyCode, LoginRequestHelperListener listener) {
        // A null service gets a new UserApi bound to the activity; every request method here
        // repeats this step.
        if (service == null) {
            service = new UserApi(activity);
        }
        // The anonymous subscriber cannot capture service, because service is reassigned above, so
        // an effectively final copy is taken.
        UserApi finalService = service;
        // The password is sent as its MD5 hash. Login and both registration calls do the same.
        service.resetPassword(phoneNum, MD5Utils.md5Encrypt(password), verifyCode, new ApiSubscriber<ObjectBean>(activity) {
            @Override
            protected void onError(ApiException ex) {
                if (listener != null) {
                    listener.onLoginError(ex);
                }
            }

            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                // Without a valid login cookie, the reset is still reported as success, with null
                // user, source and phone, so the caller only gets the server's code and message.
                // With a valid cookie, it goes on to fetch the profile as a mobile login.
                if (!CookieManager.getInstance().isLoginCookieValid()) {
                    listener.onLoginSuccess(null, null, null, codeMsg);
                    return;
                }
                requestUserInfo(activity, finalService, "mobile", phoneNum, codeMsg, listener);
            }
        });
    }

    /**
     * 游客登录
     */
    public static void requestGuestLogin(BaseActivity activity, LoginRequestHelperListener listener) {
        // onError reroutes to onSuccess with an empty string, so a guest login is tried whether or
        // not the OAID lookup succeeds. The OAID value is not sent; the request identifies the
        // device by DeviceIdUtils.getUserUuid().
        new OaidHelper(new OaidHelper.OaidCallback() {

            @Override
            public void onSuccess(String oaid) {
                UserApi service = new UserApi(activity);
                new UserApi(activity).anonymousLogin(DeviceIdUtils.getUserUuid(), new ApiSubscriber<ObjectBean>(activity) {
                    @Override
                    protected void onError(ApiException ex) {
                        if (null != listener)
                            listener.onLoginError(ex);
                    }

                    @Override
                    protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                        // A guest session needs a valid guest cookie. If it is missing, the
                        // subscriber's own onError gets a built ApiException with code -103, so
                        // the listener sees the same path as a network failure.
                        if (!CookieManager.getInstance().isGuestCookieValid()) {
                            onError(new ApiException(null, 5, -103, "注册失败，Cookie异常"));
                            return;
                        }
                        // Guest users reach the listener with source "guest" and an empty phone
                        // number.
                        requestUserInfo(activity, service, "guest", "",codeMsg, listener);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                onSuccess("");
            }
        });
    }

    /**
     * 手机号登录
     */
    public static void requestPhoneLogin(BaseActivity activity, UserApi service, String phoneNum,
                                         String password, LoginRequestHelperListener listener) {
        if (service == null) {
            service = new UserApi(activity);
        }
        UserApi finalService = service;
        service.loginByPhone(phoneNum, MD5Utils.md5Encrypt(password), new ApiSubscriber<ObjectBean>(activity) {
            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                // Phone login checks the login cookie, not the guest cookie. A failure is turned
                // into the same -103 error.
                if (!CookieManager.getInstance().isLoginCookieValid()) {
                    onError(new ApiException(null, 5, -103, "登录失败，Cookie异常"));
                    return;
                }
                // The analytics event fires once the cookie check passes and before the profile
                // fetch, so it is recorded even if that fetch later fails.
                PointUtils.loginOrRegister("手机号", "登录");
                requestUserInfo(activity, finalService, "mobile", phoneNum,codeMsg, listener);
            }

            @Override
            protected void onError(ApiException ex) {
                if (null != listener)
                    listener.onLoginError(ex);
            }
        });
    }

    /**
     * 手机号注册
     */
    public static void requestRegister(BaseActivity activity,UserApi service, String phoneNum,
                                       String password, String verifyCode, LoginRequestHelperListener listener) {
        if (service == null) {
            service = new UserApi(activity);
        }
        UserApi finalService = service;
        service.registerByPhone(phoneNum, MD5Utils.md5Encrypt(password), verifyCode, new ApiSubscriber<ObjectBean>(activity) {
            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                if (!CookieManager.getInstance().isLoginCookieValid()) {
                    onError(new ApiException(null, 5, -103, "注册失败，Cookie异常"));
                    return;
                }
                // Registration records the same event as login, with "注册" in place of "登录".
                PointUtils.loginOrRegister("手机号", "注册");
                requestUserInfo(activity,finalService, "mobile", phoneNum, codeMsg,listener);
            }

            @Override
            protected void onError(ApiException ex) {
                if (null != listener)
                    listener.onLoginError(ex);
            }
        });
    }

    /**
     * 请求发送验证码
     */
    public static void requestSendSmsCode(BaseActivity activity,UserApi service, String phoneNum,
                                          String codeType, ApiSubscriber<ObjectBean> codeApiSubscriber) {
        // Sending a code has no cookie check and no profile fetch. The result goes straight to the
        // caller's subscriber, and codeType is passed through unchanged.
        if (service == null) {
            service = new UserApi(activity);
        }
        service.sendVerifyCode(phoneNum, codeType, codeApiSubscriber);
    }

    /**
     * 第三方登录
     */
    public static void requestThirdLogin(BaseActivity activity,UserApi serviceLogin, String openSource, String openId,
                                         String accessToken, LoginRequestHelperListener listener) {
        if (serviceLogin == null) {
            serviceLogin = new UserApi(activity);
        }
        String url;
        String finalOrgin;
        // openSource picks both the endpoint and the name used for analytics; for example, "wx"
        // maps to user/account/wx_login and 微信. Any other value, including "mobile", returns with
        // no request and no listener callback. A null openSource throws NullPointerException in
        // the string switch.
        switch (openSource) {
            case "wb":
                url = "user/account/wb_login";
                finalOrgin = "微博";
                break;
            case "wx":
                url = "user/account/wx_login";
                finalOrgin = "微信";
                break;
            case "qq":
                url = "user/account/qq_login";
                finalOrgin = "QQ";
                break;
            default:
                return;
        }
        UserApi finalService = serviceLogin;
        serviceLogin.loginThirdParty(url, openId, accessToken, new ApiSubscriber<ObjectBean>(activity) {
            @Override
            protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                if (!CookieManager.getInstance().isLoginCookieValid()) {
                    onError(new ApiException(null, 5, -103, "登录失败，Cookie异常"));
                    return;
                }
                PointUtils.loginOrRegister(finalOrgin, "登录");
                // Third-party login gives the listener a null phone number, whereas third-party
                // registration passes the registering phone.
                requestUserInfo(activity, finalService, openSource, null,codeMsg, listener);
            }

            @Override
            protected void onError(ApiException ex) {
                if (null != listener)
                    listener.onLoginError(ex);
            }
        });
    }

    /**
     * 第三方注册
     */
    public static void requestThirdReg(BaseActivity activity,UserApi serviceReg, String openSource, String openId, String accessToken,
                                       String phoneNum, String password, String verifyCode, LoginRequestHelperListener listener) {
        if (serviceReg == null) {
            serviceReg = new UserApi(activity);
        }
        String url;
        String finalOrgin;
        // Same mapping as requestThirdLogin, but to the _reg endpoints. The phone number, hashed
        // password and SMS code are sent along with the third-party token.
        switch (openSource) {
            case "wb":
                url = "user/account/wb_reg";
                finalOrgin = "微博";
                break;
            case "wx":
                url = "user/account/wx_reg";
                finalOrgin = "微信";
                break;
            case "qq":
                url = "user/account/qq_reg";
                finalOrgin = "QQ";
                break;
            default:
                return;
        }
        UserApi finalService = serviceReg;
        serviceReg.registerThirdParty(url, openId, accessToken,
                phoneNum, MD5Utils.md5Encrypt(password), verifyCode, new ApiSubscriber<ObjectBean>(activity) {
                    @Override
                    protected void onSuccess(ObjectBean objectBean, CodeMsgBean codeMsg) {
                        // Registration failures here carry the login wording "登录失败", unlike
                        // requestRegister.
                        if (!CookieManager.getInstance().isLoginCookieValid()) {
                            onError(new ApiException(null, 5, -103, "登录失败，Cookie异常"));
                            return;
                        }
                        PointUtils.loginOrRegister(finalOrgin, "注册");
                        requestUserInfo(activity,finalService, openSource, phoneNum, codeMsg,listener);
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (null != listener)
                            listener.onLoginError(ex);
                    }
                });
    }

    /**
     * Final step shared by every successful login and registration. It fetches the profile and
     * forwards the CodeMsgBean from the earlier account call, not the one from this profile
     * request.
     */
    private static void requestUserInfo(BaseActivity activity, UserApi service, String openSource, String phoneNum,  CodeMsgBean codeMsg,LoginRequestHelperListener listener) {
        if (service == null) {
            service = new UserApi(activity);
        }
        service.getUserInfo(new ApiSubscriber<UserBean>() {
            @Override
            protected void onError(@NonNull ApiException ex) {
                if (listener != null)
                    listener.onLoginError(ex);
            }

            @Override
            protected void onSuccess(@NonNull UserBean userBean, CodeMsgBean codeMsgBean) {
                //分享奖励
                ReceiveShareAwardUtil.requestShareAward();
                // The reward request runs before the listener is told, and it runs even when
                // listener is null.
                if (listener != null)
                    listener.onLoginSuccess(userBean, openSource, phoneNum,codeMsg);
            }
        });
    }
}
