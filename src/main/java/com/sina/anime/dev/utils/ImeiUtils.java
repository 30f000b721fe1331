/*
 * Gathers device identifiers asynchronously and hands them to a CallBack on the main thread. Each
 * entry point first asks OaidHelper for an oaid. An error is routed into onSuccess with an empty
 * oaid, so both outcomes take the same path. The native lookups then run on an io thread inside an
 * Observable, guarded by isNativeLoaded and a catch-all. A native failure therefore still yields a
 * DevInfo carrying the oaid and the field defaults. getImeiAndDeviceInfo repeats the work of
 * getImei and additionally fills deviceInfo.
 */
package com.sina.anime.dev.utils;

import com.sina.anime.dev.NativeGpuBridge;
import com.sina.anime.dev.info.DevInfo;
import com.tortetor.common.device.OaidHelper;
import com.tortetor.common.utils.AppHolder;
import com.sina.anime.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ImeiUtils {

    public static void getImei(CallBack callBack) {
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onError(int errorCode) {
                // Treats a failed oaid lookup as an empty oaid, so the native lookups still run
                // and the caller still receives a result.
                onSuccess("");
            }

            @Override
            public void onSuccess(String oaid) {
                // subscribeOn moves this work to an io thread and observeOn delivers both the
                // result and the error fallback on the main thread, so onCallBack runs on the main
                // thread.
                Observable.create((ObservableOnSubscribe<DevInfo>) emitter -> {
                    DevInfo one = new DevInfo();
                    one.oaid = oaid;
                    try {
                        // When the library did not load, the emitted DevInfo has only the oaid and
                        // default empty imei fields.
                        if (NativeGpuBridge.isNativeLoaded) {
                            String nativePath = NativeGpuBridge.g(AppHolder.getInstance().getApplication());
                            if (!StringUtils.isEmpty(nativePath)) {
                                // Splits on commas: "a,b" gives imei1 a and imei2 b. "a" or "a,"
                                // leaves imei2 empty, because split drops trailing empty parts.
                                // Any third part is ignored.
                                String paths[] = nativePath.split(",");
                                if (paths != null && paths.length > 0) {
                                    one.imei1 = paths[0];
                                    if (paths.length > 1) {
                                        one.imei2 = paths[1];
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                    }
                    // Emits whatever was filled before a failure; a throw from the native calls is
                    // swallowed above, so it still ends here in onNext.
                    emitter.onNext(one);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(devInfo -> {
                    callBack.onCallBack(devInfo);
                }, throwable -> {
                    // Fallback result that keeps the oaid and leaves the imei and deviceInfo
                    // fields at their defaults.
                    DevInfo one = new DevInfo();
                    one.oaid = oaid;
                    callBack.onCallBack(one);
                });
            }
        });
    }

    /**
     * Same flow as getImei, plus a second native call whose result becomes deviceInfo with the
     * oaid merged in.
     */
    public static void getImeiAndDeviceInfo(CallBack callBack) {
        new OaidHelper(new OaidHelper.OaidCallback() {
            @Override
            public void onError(int errorCode) {
                onSuccess("");
            }

            @Override
            public void onSuccess(String oaid) {
                Observable.create((ObservableOnSubscribe<DevInfo>) emitter -> {
                    DevInfo one = new DevInfo();
                    one.oaid = oaid;
                    try {
                        if (NativeGpuBridge.isNativeLoaded) {
                            String nativePathImei = NativeGpuBridge.g(AppHolder.getInstance().getApplication());
                            if (!StringUtils.isEmpty(nativePathImei)) {
                                String paths[] = nativePathImei.split(",");
                                if (paths != null && paths.length > 0) {
                                    one.imei1 = paths[0];
                                    if (paths.length > 1) {
                                        one.imei2 = paths[1];
                                    }
                                }
                            }

                            // Requested only after the first lookup; if that lookup throws, this
                            // call is skipped and deviceInfo stays "{}".
                            String nativePathDevice = NativeGpuBridge.f(AppHolder.getInstance().getApplication());
                            String device = nativePathDevice;
                            try {
                                // Parses the native text as a JSON object and sets its "oaid" key,
                                // replacing any existing value. If parsing fails, the raw native
                                // string is kept as is.
                                JSONObject jsonObject = new JSONObject(nativePathDevice);
                                jsonObject.put("oaid", oaid);
                                device = jsonObject.toString();
                            } catch (Exception e) {

                            }
                            // Reached only when the library is loaded; otherwise deviceInfo keeps
                            // its "{}" default.
                            one.deviceInfo = device;
                        }
                    } catch (Throwable e) {
                    }
                    emitter.onNext(one);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(devInfo -> {
                    callBack.onCallBack(devInfo);
                }, throwable -> {
                    DevInfo one = new DevInfo();
                    one.oaid = oaid;
                    callBack.onCallBack(one);
                });
            }
        });
    }

    /**
     * Receives the collected DevInfo on the main thread, once per lookup.
     */
    public interface CallBack {
        void onCallBack(DevInfo devInfo);
    }
}
