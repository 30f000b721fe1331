/*
 * Connects a related-author list item to the views in its inflated layout. The constructor looks
 * up four views by id and stores them in the item's fields, and unbind clears those fields again.
 * The constructor has to run before the item's data is shown.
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

public class ComicDetailHeaderRelatedAuthorFactory$MyItem_ViewBinding implements Unbinder {
  private ComicDetailHeaderRelatedAuthorFactory.MyItem target;

  @UiThread
  public ComicDetailHeaderRelatedAuthorFactory$MyItem_ViewBinding(
      ComicDetailHeaderRelatedAuthorFactory.MyItem target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout edit that breaks this shows up as soon as the item is
    // created.
    target.star_role_image = Utils.findRequiredViewAsType(source, R.id.star_role_image, "field 'star_role_image'", ImageView.class);
    target.role_name = Utils.findRequiredViewAsType(source, R.id.role_name, "field 'role_name'", TextView.class);
    target.tv_rank_no = Utils.findRequiredViewAsType(source, R.id.tv_rank_no, "field 'tv_rank_no'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailHeaderRelatedAuthorFactory.MyItem target = this.target;
    // The target is nulled on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.star_role_image = null;
    target.role_name = null;
    target.tv_rank_no = null;
    target.background = null;
  }
}
