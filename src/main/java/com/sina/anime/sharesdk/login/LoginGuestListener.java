/*
 * Guest login listener that also receives the request error; onLoginCancel defaults to a no-op.
 */
package com.sina.anime.sharesdk.login;

import sources.retrofit2.exception.ApiException;

public abstract class LoginGuestListener implements LoginListener{
    @Override
    public void onLoginCancel() {

    }

    protected abstract void onLoginError(ApiException e);
}
