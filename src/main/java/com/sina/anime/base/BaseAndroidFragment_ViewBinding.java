/*
 * Binds the optional empty-state view of BaseAndroidFragment from the given root, leaving it null
 * when the layout lacks it. unbind clears it and throws if called a second time.
 */
package com.sina.anime.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;

public class BaseAndroidFragment_ViewBinding implements Unbinder {
  private BaseAndroidFragment target;

  @UiThread
  public BaseAndroidFragment_ViewBinding(BaseAndroidFragment target, View source) {
    this.target = target;

    target.mEmptyLayoutView = Utils.findOptionalViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayoutView'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAndroidFragment target = this.target;
    // The first unbind nulls the target, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayoutView = null;
  }
}
