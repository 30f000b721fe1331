/*
 * Collects one API answer for a test: onSuccess stores the bean and onError the exception, and
 * each sets done. await then spins the main looper through StandIn.waitUntil for up to 10 seconds.
 */
package com.sina.anime;

import androidx.annotation.NonNull;

import app.network.rx.ApiSubscriber;
import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.Parser;
import sources.retrofit2.exception.ApiException;

/** Test support: an ApiSubscriber that keeps the answer, and waits for it. */
public class ApiCall<T extends Parser> extends ApiSubscriber<T> {
    public T data;
    public ApiException error;
    private boolean done;

    @Override
    protected void onSuccess(@NonNull T data, CodeMsgBean codeMsgBean) {
        this.data = data;
        done = true;
    }

    @Override
    protected void onError(@NonNull ApiException errorBean) {
        this.error = errorBean;
        done = true;
    }

    public ApiCall<T> await() {
        StandIn.waitUntil(() -> done, 10000);
        // A call that never answers fails the test here rather than returning with both data and
        // error still null.
        if (!done) {
            throw new AssertionError("no answer");
        }
        return this;
    }
}
