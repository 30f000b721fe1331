/*
 * Attaches the cover image, title and tag text views of a SearchEmptyItemFactory row to its
 * MyItem. ButterKnife.bind in MyItem.onFindViews finds this binder by the item's binary name, and
 * unbind releases the fields once.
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

public class SearchEmptyItemFactory$MyItem_ViewBinding implements Unbinder {
  private SearchEmptyItemFactory.MyItem target;

  @UiThread
  public SearchEmptyItemFactory$MyItem_ViewBinding(SearchEmptyItemFactory.MyItem target,
      View source) {
    this.target = target;

    // Lookups throw, naming the field, when an id is missing from the row layout or the view there
    // has another type.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mTextTag = Utils.findRequiredViewAsType(source, R.id.textTag, "field 'mTextTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEmptyItemFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTextTitle = null;
    target.mTextTag = null;
  }
}
