/*
 * Attaches the cover image, title, description, progress text and category flex layout of a search
 * result row to SearchComicItemFactory.MyItem. ButterKnife.bind in MyItem.onFindViews finds this
 * binder from the item's binary name plus _ViewBinding. The constructor fills all five fields and
 * unbind nulls them.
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

public class SearchComicItemFactory$MyItem_ViewBinding implements Unbinder {
  private SearchComicItemFactory.MyItem target;

  @UiThread
  public SearchComicItemFactory$MyItem_ViewBinding(SearchComicItemFactory.MyItem target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row layout or holds a
    // view of another class.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", InkImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextDesc'", TextView.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'mTextProgress'", TextView.class);
    target.mFlexLayout = Utils.findRequiredViewAsType(source, R.id.flexLayout, "field 'mFlexLayout'", FlexLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchComicItemFactory.MyItem target = this.target;
    // Clearing target first makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
    target.mTextTitle = null;
    target.mTextDesc = null;
    target.mTextProgress = null;
    target.mFlexLayout = null;
  }
}
