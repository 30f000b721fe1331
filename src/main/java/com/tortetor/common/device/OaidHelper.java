/*
 * Fetches the device OAID, caches it in SharedPrefs under KEY_OAID and reports the result through
 * OaidCallback. The constructor answers from the cache when it can. Otherwise it initializes
 * MdidSdkHelper with this object as the listener and starts a three-second timer. OnSupport, the
 * timeout and a failing init code can each report, and each clears the callback after use, so a
 * later path finds it null and stays silent.
 */
package com.tortetor.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.SharedPrefs;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class OaidHelper implements IIdentifierListener {

  private OaidCallback callback;
  private Disposable timeoutDisposable;

  public OaidHelper(OaidCallback callback) {
    String oaid = SharedPrefs.getInstance().getString("KEY_OAID");
    if(TextUtils.isEmpty(oaid)) {
      this.callback = callback;
      AppHolder.getInstance();
      requestOaid(AppHolder.getApplication());
    } else {
      callback.onSuccess(oaid);
    }
  }

  private int initSdk(Context context) {
    int hr = MdidSdkHelper.InitSdk(context, true, this);
    if(callback != null) {
      // The timer runs only while a callback is waiting. If the SDK has not answered within three
      // seconds, the callback gets -3.
      timeoutDisposable = io.reactivex.Flowable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> onTimeout(aLong));
    }
    return hr;
  }

  private synchronized void onTimeout(Long aLong) throws Exception {
    if(callback != null) {
      callback.onError(-3);
      callback = null;
    }
  }

  @Override
  public synchronized void OnSupport(boolean support, IdSupplier idSupplier) {
    // Cancels the pending timeout so it cannot report after this result.
    if(timeoutDisposable != null && !timeoutDisposable.isDisposed())
      timeoutDisposable.dispose();
    if (idSupplier != null && idSupplier.isSupported()) {
      String oaid = idSupplier.getOAID();
      // Only a non-empty OAID is cached, so an empty one is still reported but is fetched again on
      // the next request.
      if(!TextUtils.isEmpty(oaid)) {
        SharedPrefs.getInstance().putString("KEY_OAID", oaid);
      }
      if (callback != null) {
        callback.onSuccess(oaid != null ? oaid : "");
        callback = null;
      }
    } else {
      if(callback != null) {
        callback.onError(-2);
        callback = null;
      }
    }
  }

  public void requestOaid(Context context) {
    try {
      int hr = initSdk(context);
      switch (hr) {
        //这些返回码不回调错误
        case 0:
        case 1008610:
        case 1008611:
        case 1008612:
        case 1008613:
        case 1008614:
        case 1008615:
          break;
        // The listed codes leave the answer to OnSupport or the timeout. Any other code goes to
        // onError at once, and an exception from init is reported as -1.
        default:
          if(callback != null) {
            callback.onError(hr);
            callback = null;
          }
          break;
      }
    } catch(Throwable e) {
      if(callback != null) {
        callback.onError(-1);
        callback = null;
      }
    }
  }

  public interface OaidCallback {
    void onSuccess(String oaid);
    void onError(int errorCode);
  }
}
