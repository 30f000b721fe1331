package com.sina.anime.sharesdk.login;

/**
 * Result of a login started for a pending action: success runs the action, failure drops it.
 */
public interface LoginCallback {
    void onLoginSuccess();

    void onLoginFailed();
}
