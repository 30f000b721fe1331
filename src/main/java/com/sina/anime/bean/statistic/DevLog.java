/*
 * Uploads a device-information point log once per process. uploadProp checks a static flag and the
 * network, sets the flag, then asks ImeiUtils for device info. From that callback it builds a
 * DevLog carrying the info as attach_info and uploads it on the io scheduler, adding the
 * subscription to the main activity's disposables.
 */
package com.sina.anime.bean.statistic;

import com.sina.anime.control.app.AppManager;
import com.sina.anime.dev.utils.ImeiUtils;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.utils.NetworkUtils2;

import io.reactivex.Observable;

public class DevLog extends PointLog {

    private static boolean uploadedProp = false;

    public DevLog(String devInfo) {
        super(new String[]{"11", "001", "000"}, null, null);
        this.attach_info = devInfo;
    }

    public static void uploadProp() {
        if (uploadedProp || !NetworkUtils2.isNetworkConnected())
            return;

        // Set before the asynchronous device-info lookup, so later calls return at once even if
        // the upload below never starts.
        uploadedProp = true;
        ImeiUtils.getImeiAndDeviceInfo(deviceInfo -> {
            DisposableHolder disposableHolder = AppManager.getAppManager().getMainActivity();
            if (disposableHolder != null) {
                // When the main activity is null nothing is uploaded. Upload errors reach the
                // empty error handler and are dropped.
                disposableHolder.addDisposable(Observable.<DevLog>create(e -> {
                    e.onNext(new DevLog(deviceInfo.deviceInfo));
                    e.onComplete();
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(devLog -> devLog.upload(), throwable -> {
                        }));
            }
        });
    }
}
