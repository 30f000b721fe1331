/*
 * Binds ShareDialog's cancel view: a click on textCancel goes through a debouncing listener to
 * ShareDialog.onViewClicked. unbind removes that listener and drops both references; a second
 * unbind throws IllegalStateException.
 */
package com.sina.anime.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View textCancel;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textCancel, "method 'onViewClicked'");
    textCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    textCancel.setOnClickListener(null);
    textCancel = null;
  }
}
