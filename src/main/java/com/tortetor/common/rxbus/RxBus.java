package com.tortetor.common.rxbus;

import com.tortetor.common.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. An event posted from any thread reaches every current subscriber on the
 * main thread; subscribers see only events posted after they subscribed.
 */
public class RxBus {
    private static volatile RxBus sInstance;
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * Same bus as getInstance().
     */
    public static RxBus getDefault() {
        return getInstance();
    }

    public static void post(Object event) {
        getInstance().mBus.onNext(event);
    }

    /**
     * The returned Disposable ends the subscription. An exception thrown by the handler is logged
     * and the subscription stays alive for later events.
     */
    public Disposable subscribe(Consumer<Object> consumer) {
        return mBus.observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            try {
                consumer.accept(event);
            } catch (Exception e) {
                LogUtil.logError("RxBus handler failed for " + event.getClass().getSimpleName() + ": " + e);
            }
        });
    }
}
