/*
 * Connects BaseEmptyFactory.MyItem to its layout. The constructor looks up the required errorMsg
 * TextView in the item view and stores it on the item. unbind drops that reference again.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class BaseEmptyFactory$MyItem_ViewBinding implements Unbinder {
  private BaseEmptyFactory.MyItem target;

  @UiThread
  public BaseEmptyFactory$MyItem_ViewBinding(BaseEmptyFactory.MyItem target, View source) {
    this.target = target;

    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.errorMsg, "field 'errorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEmptyFactory.MyItem target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMsg = null;
  }
}
