/*
 * Wires the three TextViews of a prepaid row layout into CatCookieDetailsFactory.MyItem and
 * releases them. The constructor resolves each required id in the row view with a type check.
 * unbind clears its own target before nulling the fields, so the row's views are no longer held.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class CatCookieDetailsFactory$MyItem_ViewBinding implements Unbinder {
  private CatCookieDetailsFactory.MyItem target;

  @UiThread
  public CatCookieDetailsFactory$MyItem_ViewBinding(CatCookieDetailsFactory.MyItem target,
      View source) {
    this.target = target;

    target.mPrepaidType = Utils.findRequiredViewAsType(source, R.id.prepaidType, "field 'mPrepaidType'", TextView.class);
    target.mPrepaidTime = Utils.findRequiredViewAsType(source, R.id.prepaidTime, "field 'mPrepaidTime'", TextView.class);
    target.mPrepaidNum = Utils.findRequiredViewAsType(source, R.id.prepaidNum, "field 'mPrepaidNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatCookieDetailsFactory.MyItem target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrepaidType = null;
    target.mPrepaidTime = null;
    target.mPrepaidNum = null;
  }
}
