/*
 * Callback pair through which LoginRequestHelper reports either the fetched user after login or
 * registration, or the failure.
 */
package com.sina.anime.sharesdk.login;

import com.tortetor.common.db.UserBean;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public interface LoginRequestHelperListener {
    void onLoginSuccess(UserBean userBean, String openSource, String phoneNum, CodeMsgBean codeMsg);

    void onLoginError(ApiException ex);
}
