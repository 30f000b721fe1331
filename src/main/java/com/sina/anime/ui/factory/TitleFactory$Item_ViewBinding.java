/*
 * Binds the text view and root layout of a TitleFactory.Item by id and clears both on unbind.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class TitleFactory$Item_ViewBinding implements Unbinder {
  private TitleFactory.Item target;

  @UiThread
  public TitleFactory$Item_ViewBinding(TitleFactory.Item target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view type differs,
    // so the row layout must contain both ids.
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTextEmpty'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.id_rootview, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleFactory.Item target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEmpty = null;
    target.mRootView = null;
  }
}
