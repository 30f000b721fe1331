/*
 * Finds the ConstraintLayout and the sign image of a SevenGifSignFactory.MyItem row by id and
 * stores them in its fields. unbind nulls both fields and the target, and calling it again throws
 * IllegalStateException because the target is already gone.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SevenGifSignFactory$MyItem_ViewBinding implements Unbinder {
  private SevenGifSignFactory.MyItem target;

  @UiThread
  public SevenGifSignFactory$MyItem_ViewBinding(SevenGifSignFactory.MyItem target, View source) {
    this.target = target;

    target.mClView = Utils.findRequiredViewAsType(source, R.id.clView, "field 'mClView'", ConstraintLayout.class);
    target.imgSign = Utils.findRequiredViewAsType(source, R.id.imgSign, "field 'imgSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenGifSignFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClView = null;
    target.imgSign = null;
  }
}
