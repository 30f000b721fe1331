/*
 * Callback for a login attempt, reporting either success or cancellation.
 */
package com.sina.anime.sharesdk.login;

public interface LoginListener {
    void onLoginSuccess();

    void onLoginCancel();
}
