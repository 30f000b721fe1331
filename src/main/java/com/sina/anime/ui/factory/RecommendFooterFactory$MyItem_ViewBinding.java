/*
 * Attaches the cover image and hint text views of a footer row to RecommendFooterFactory.MyItem.
 * ButterKnife.bind in MyItem.onFindViews finds this binder by the item's binary name, and unbind
 * releases both fields once.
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

public class RecommendFooterFactory$MyItem_ViewBinding implements Unbinder {
  private RecommendFooterFactory.MyItem target;

  @UiThread
  public RecommendFooterFactory$MyItem_ViewBinding(RecommendFooterFactory.MyItem target,
      View source) {
    this.target = target;

    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'mImgCover'", ImageView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'mTextHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFooterFactory.MyItem target = this.target;
    // The target is nulled before the fields, so unbind works once and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTextHint = null;
  }
}
