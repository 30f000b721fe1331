/*
 * A lazily created singleton that reports display events for a key. The key is first passed to the
 * native bridge on an io thread, and only a non-empty result is sent, as the s query parameter, to
 * the show or sync endpoint. Both calls use untracked subscribers whose callbacks are empty, so
 * results and errors are dropped.
 */
package net.rentarex;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.dev.NativeGpuBridge;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.DeviceIdUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import net.garrobex.RetrofitFactory;
import app.network.rx.ApiSubscriber;

import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ComicDisplayRequest extends BaseRequest {

    private static ComicDisplayRequest instance;

    public interface ComicDisplayApi {
        @retrofit2.http.GET("wbcomic/comic/comic_show_display")
        io.reactivex.Flowable<ObjectBean> showDisplay(@Query("s") String s);

        @retrofit2.http.GET("wbcomic/comic/comic_sync_display")
        io.reactivex.Flowable<ObjectBean> syncDisplay(@Query("s") String s);
    }

    private ComicDisplayApi api;

    private ComicDisplayRequest() {
        super(null);
        // Passes a null holder, so nothing subscribed through this instance is tracked for
        // disposal.
        api = RetrofitFactory.getDefault().create(ComicDisplayApi.class);

    }

    public static ComicDisplayRequest getInstance() {
        if (instance == null) {
            instance = new ComicDisplayRequest();
        }
        return instance;
    }


    public void requestShow(String key) {
        // Without a device UUID the call returns without making any request.
        if (!DeviceIdUtils.hasDeviceUuid()) {
            return;
        }

        decodeAndNotify(key, s -> handleShowResult(key, s));
    }

    public void requestSync(String key) {
        if (!DeviceIdUtils.hasDeviceUuid()) {
            return;
        }

        decodeAndNotify(key, s -> handleSyncResult(key, s));
    }

    private void handleShowResult(String key, String s) {
        ApiSubscriber<ObjectBean> subscriber = new ApiSubscriber<ObjectBean>(null) {

            @Override
            protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeMsgBean) {

            }

            @Override
            protected void onError(@NonNull ApiException t) {

            }
        };
        // No scheduler switch happens here, so the request runs on the io thread that delivered
        // the decoded value in decodeAndNotify.
        subscribeOptionallyTracked(api.showDisplay(s), false, subscriber);
    }

    private void handleSyncResult(String key, String s) {
        ApiSubscriber<ObjectBean> subscriber = new ApiSubscriber<ObjectBean>(null) {

            @Override
            protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeMsgBean) {

            }

            @Override
            protected void onError(@NonNull ApiException t) {

            }
        };
        subscribeOptionallyTracked(api.syncDisplay(s), false, subscriber);
    }

    private void decodeAndNotify(String key, SuccessCallback onSuccess) {
        // Emits at most one value. When the library is not loaded, or the call throws or returns
        // null or an empty string, nothing is emitted, onSuccess never runs and no request is
        // made.
        Observable.<String>create(emitter -> {
            String value = null;
            try {
                if (NativeGpuBridge.isNativeLoaded) {
                    value = NativeGpuBridge.a(AppHolder.getInstance().getApplication(), key, 3);
                }
            } catch (Throwable e) {
                // ignore
            }
            if (!TextUtils.isEmpty(value))
                emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(s -> {
            if (onSuccess != null)
                onSuccess.onSuccess(s);
        });
    }

    /**
     * Receives the decoded value on an io thread.
     */
    interface SuccessCallback {
        void onSuccess(String value);
    }
}
