package com.sina.anime;

import static org.junit.Assert.assertTrue;

import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelper;
import com.sina.anime.sharesdk.login.LoginRequestHelperListener;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;

import org.robolectric.RuntimeEnvironment;

import app.api.UserApi;
import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/** Test support: a phone account registered and logged in through the app's own login requests. */
public final class PhoneUser {
    public static final String PASSWORD = "secret123";

    private PhoneUser() {
    }

    /** Registers the phone with the SMS code the server "sent" and logs the app in as that user. */
    public static void register(String phone) {
        StandIn.server();
        UserApi api = new UserApi(null);
        ApiCall<ObjectBean> sent = new ApiCall<>();
        LoginRequestHelper.requestSendSmsCode(null, api, phone, LoginRequestHelper.SEND_CODE_REGISTER, sent);
        sent.await();
        String code = StandIn.server().lastSmsCode(phone);
        boolean[] done = new boolean[1];
        LoginRequestHelper.requestRegister(null, api, phone, PASSWORD, code, listener(done));
        assertTrue("phone login", StandIn.waitUntil(() -> done[0] && LoginHelper.isTelLogin(), 10000));
    }

    /** Logs the registered phone in again with its password. */
    public static void login(String phone) {
        boolean[] done = new boolean[1];
        LoginRequestHelper.requestPhoneLogin(null, new UserApi(null), phone, PASSWORD, listener(done));
        assertTrue("phone login", StandIn.waitUntil(() -> done[0] && LoginHelper.isTelLogin(), 10000));
    }

    private static LoginRequestHelperListener listener(boolean[] done) {
        return new LoginRequestHelperListener() {
            @Override
            public void onLoginSuccess(UserBean userBean, String openSource, String phoneNum, CodeMsgBean codeMsg) {
                LoginHelper.loginSuccess(RuntimeEnvironment.getApplication(), userBean, openSource);
                done[0] = true;
            }

            @Override
            public void onLoginError(ApiException ex) {
                throw new AssertionError("login failed: " + ex.getMessage());
            }
        };
    }
}
