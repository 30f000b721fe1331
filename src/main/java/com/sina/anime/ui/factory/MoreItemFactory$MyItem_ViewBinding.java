/*
 * Binds the five view fields of a MoreItemFactory.MyItem to views in its row layout, and clears
 * them again. The constructor looks up each id in the source view and fails if a view is missing
 * or has the wrong type. unbind sets the same fields back to null and may run only once per
 * binding.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.flexBox.FlexLayoutView;

public class MoreItemFactory$MyItem_ViewBinding implements Unbinder {
  private MoreItemFactory.MyItem target;

  @UiThread
  public MoreItemFactory$MyItem_ViewBinding(MoreItemFactory.MyItem target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextWatchFocus = Utils.findRequiredViewAsType(source, R.id.textWatchFocus, "field 'mTextWatchFocus'", TextView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'mTextDes'", TextView.class);
    target.mFlexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'mFlexLayout'", FlexLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreItemFactory.MyItem target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTextTitle = null;
    target.mTextWatchFocus = null;
    target.mTextDes = null;
    target.mFlexLayout = null;
  }
}
