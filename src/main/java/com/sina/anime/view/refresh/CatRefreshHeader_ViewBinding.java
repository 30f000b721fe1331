/*
 * Connects CatRefreshHeader to its layout: the constructor looks up lottie_img in source and
 * assigns it to the target's field, failing if the view is absent or of another type, while unbind
 * clears that field and the target reference.
 */
package com.sina.anime.view.refresh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.weibo.comic.lite.R;

public class CatRefreshHeader_ViewBinding implements Unbinder {
  private CatRefreshHeader target;

  @UiThread
  public CatRefreshHeader_ViewBinding(CatRefreshHeader target, View source) {
    this.target = target;

    target.mLottieImg = Utils.findRequiredViewAsType(source, R.id.lottie_img, "field 'mLottieImg'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatRefreshHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieImg = null;
  }
}
