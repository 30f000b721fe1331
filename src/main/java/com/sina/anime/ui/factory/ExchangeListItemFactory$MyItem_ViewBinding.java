/*
 * Connects an exchange record item to its poster image and four text views by id. unbind nulls all
 * five fields and the target, so the item no longer holds the views, and a second unbind throws
 * IllegalStateException.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.InkImageView;

public class ExchangeListItemFactory$MyItem_ViewBinding implements Unbinder {
  private ExchangeListItemFactory.MyItem target;

  @UiThread
  public ExchangeListItemFactory$MyItem_ViewBinding(ExchangeListItemFactory.MyItem target,
      View source) {
    this.target = target;

    // The poster has to be an InkImageView and the rest TextViews. A missing id or another type
    // makes the lookup throw with the field name in the message.
    target.mImgPoster = Utils.findRequiredViewAsType(source, R.id.imgPoster, "field 'mImgPoster'", InkImageView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'mTextDes'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'mTextTime'", TextView.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.textNum, "field 'mTextNum'", TextView.class);
    target.mTextNumDes = Utils.findRequiredViewAsType(source, R.id.textNumDes, "field 'mTextNumDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeListItemFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPoster = null;
    target.mTextDes = null;
    target.mTextTime = null;
    target.mTextNum = null;
    target.mTextNumDes = null;
  }
}
