/*
 * Binds the three TextView fields of a PrepaidFactory.MyItem to the prepaidType, prepaidTime and
 * prepaidNum views of a row layout. Binding fails if any of them is missing or is not a TextView,
 * and unbind sets them back to null.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class PrepaidFactory$MyItem_ViewBinding implements Unbinder {
  private PrepaidFactory.MyItem target;

  @UiThread
  public PrepaidFactory$MyItem_ViewBinding(PrepaidFactory.MyItem target, View source) {
    this.target = target;

    target.mPrepaidType = Utils.findRequiredViewAsType(source, R.id.prepaidType, "field 'mPrepaidType'", TextView.class);
    target.mPrepaidTime = Utils.findRequiredViewAsType(source, R.id.prepaidTime, "field 'mPrepaidTime'", TextView.class);
    target.mPrepaidNum = Utils.findRequiredViewAsType(source, R.id.prepaidNum, "field 'mPrepaidNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepaidFactory.MyItem target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrepaidType = null;
    target.mPrepaidTime = null;
    target.mPrepaidNum = null;
  }
}
