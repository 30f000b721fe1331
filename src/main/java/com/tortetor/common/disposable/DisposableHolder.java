/*
 * Lets an object receive RxJava Disposable instances to hold.
 */
package com.tortetor.common.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableHolder {

  void addDisposable(Disposable disposable);
}
