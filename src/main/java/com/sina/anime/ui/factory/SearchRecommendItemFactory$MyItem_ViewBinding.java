/*
 * Binds the views of a SearchRecommendItemFactory.MyItem row to its fields and clears them again.
 * The constructor looks up each view by id in the given root and stores it in the matching field.
 * unbind nulls those fields and drops the held target, so each binding can be unbound only once.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.flexBox.FlexLayoutView;
import com.tortetor.common.view.InkImageView;

public class SearchRecommendItemFactory$MyItem_ViewBinding implements Unbinder {
  private SearchRecommendItemFactory.MyItem target;

  @UiThread
  public SearchRecommendItemFactory$MyItem_ViewBinding(SearchRecommendItemFactory.MyItem target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // layout or the view has another type.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", InkImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mTextProgress'", TextView.class);
    target.mFlexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'mFlexLayout'", FlexLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendItemFactory.MyItem target = this.target;
    // A second unbind finds the target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTextTitle = null;
    target.mTextDesc = null;
    target.mTextProgress = null;
    target.mFlexLayout = null;
  }
}
