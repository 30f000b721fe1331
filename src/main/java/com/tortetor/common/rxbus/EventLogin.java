package com.tortetor.common.rxbus;

import android.text.TextUtils;

/**
 * Posted when the login state changes. The tag names the page that started the login, so a page
 * can tell its own login from one started elsewhere.
 */
public class EventLogin {
    /** A phone or guest login has succeeded. */
    public static final int CODE_LOGIN = 10001;
    /** The session ended, e.g. the cookie expired and no guest could be restored. */
    public static final int CODE_LOGOUT = 10004;

    private int code;
    private String tag;

    public void setData(int code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public boolean isLogin() {
        return code == CODE_LOGIN;
    }

    public boolean isLoginSuccess() {
        return isLogin();
    }

    /**
     * True for every event that is not a successful login (a logout or a cancelled login).
     */
    public boolean isLoginCancel() {
        return !isLogin();
    }

    public String getTag() {
        return tag;
    }

    public String getLoginTag() {
        return tag;
    }

    /**
     * Two null tags match.
     */
    public boolean isFromTag(String fromTag) {
        return TextUtils.equals(tag, fromTag);
    }

    public boolean isCurrentPage(String pageTag) {
        return isFromTag(pageTag);
    }
}
