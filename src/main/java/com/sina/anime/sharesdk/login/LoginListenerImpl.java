/*
 * Listener base class with empty callbacks, so callers override only what they need.
 */
package com.sina.anime.sharesdk.login;

public abstract class LoginListenerImpl implements LoginListener {
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginCancel() {

    }
}
