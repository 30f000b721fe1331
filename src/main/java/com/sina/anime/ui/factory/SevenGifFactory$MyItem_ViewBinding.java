/*
 * Looks up the six views of a SevenGifFactory.MyItem row by id and assigns them to its fields,
 * checking each against the field's type. unbind reverses this by nulling every field and the held
 * target. It throws IllegalStateException if the bindings were already cleared, so each instance
 * can be unbound only once.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SevenGifFactory$MyItem_ViewBinding implements Unbinder {
  private SevenGifFactory.MyItem target;

  @UiThread
  public SevenGifFactory$MyItem_ViewBinding(SevenGifFactory.MyItem target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mClView = Utils.findRequiredViewAsType(source, R.id.clView, "field 'mClView'", ConstraintLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.imgBgTop = Utils.findRequiredViewAsType(source, R.id.imgBgTop, "field 'imgBgTop'", ImageView.class);
    target.imgBgbot = Utils.findRequiredViewAsType(source, R.id.imgBgbot, "field 'imgBgbot'", ImageView.class);
    // imgState must exist in the layout even for rows that hide it, because a missing id makes
    // this constructor throw.
    target.imgState = Utils.findRequiredViewAsType(source, R.id.imgState, "field 'imgState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenGifFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClView = null;
    target.mImg = null;
    target.imgBgTop = null;
    target.imgBgbot = null;
    target.imgState = null;
  }
}
