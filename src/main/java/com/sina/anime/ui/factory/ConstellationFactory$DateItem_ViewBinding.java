/*
 * Binds the constellation grid item to its ImageView imgConstellation. It throws an exception
 * naming that field if the id is missing or the view is not an ImageView. unbind clears the field
 * and the target, and a second call throws.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ConstellationFactory$DateItem_ViewBinding implements Unbinder {
  private ConstellationFactory.DateItem target;

  @UiThread
  public ConstellationFactory$DateItem_ViewBinding(ConstellationFactory.DateItem target,
      View source) {
    this.target = target;

    target.imgConstellation = Utils.findRequiredViewAsType(source, R.id.imgConstellation, "field 'imgConstellation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationFactory.DateItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgConstellation = null;
  }
}
