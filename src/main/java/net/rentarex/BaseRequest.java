package net.rentarex;

import androidx.annotation.Nullable;

import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ResponseTransformer;

/**
 * Base request class for API. Provides disposable management.
 */
public class BaseRequest {

    /**
     * May be null. Subscribers are then never tracked, and disposing them is left to the caller.
     */
    DisposableHolder disposables;

    public BaseRequest(@Nullable DisposableHolder disposable) {
        this.disposables = disposable;
    }

    /**
     * Subscribes on the io scheduler, observes on the main thread and tracks the subscriber.
     */
    public io.reactivex.subscribers.DisposableSubscriber subscribeTracked(io.reactivex.Flowable observable, io.reactivex.subscribers.DisposableSubscriber subscriber) {
        // The subscription starts before the subscriber is added to the holder.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(ResponseTransformer.getInstance())
                .subscribeWith(subscriber);

        if (disposables != null) {
            disposables.addDisposable(subscriber);
        }
        return subscriber;
    }

    /**
     * Subscribes without switching schedulers; tracks the subscriber only when requested.
     */
    public io.reactivex.subscribers.DisposableSubscriber subscribeOptionallyTracked(io.reactivex.Flowable observable, boolean track, io.reactivex.subscribers.DisposableSubscriber subscriber) {
        // Tracking needs both a non-null holder and track set to true.
        observable
                .compose(ResponseTransformer.getInstance())
                .subscribeWith(subscriber);

        if (disposables != null && track) {
            disposables.addDisposable(subscriber);
        }
        return subscriber;
    }


}
