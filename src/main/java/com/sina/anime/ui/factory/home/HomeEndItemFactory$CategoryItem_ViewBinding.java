/*
 * Binds five views of a three-column home comic cell to its holder and releases them. The
 * constructor copies the left and right spacer views, the cover image and the two text views from
 * the source into the item's fields. unbind clears all five fields.
 */
package com.sina.anime.ui.factory.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.comic.lite.R;

public class HomeEndItemFactory$CategoryItem_ViewBinding implements Unbinder {
  private HomeEndItemFactory.CategoryItem target;

  @UiThread
  public HomeEndItemFactory$CategoryItem_ViewBinding(HomeEndItemFactory.CategoryItem target,
      View source) {
    this.target = target;

    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // and not later in onSetData.
    target.left_padding = Utils.findRequiredView(source, R.id.k5, "field 'left_padding'");
    target.right_padding = Utils.findRequiredView(source, R.id.oo, "field 'right_padding'");
    target.image_comic = Utils.findRequiredViewAsType(source, R.id.ic, "field 'image_comic'", ImageView.class);
    target.tv_comic_name = Utils.findRequiredViewAsType(source, R.id.vn, "field 'tv_comic_name'", TextView.class);
    target.tv_comic_desc = Utils.findRequiredViewAsType(source, R.id.vm, "field 'tv_comic_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEndItemFactory.CategoryItem target = this.target;
    // A second unbind throws, because the stored target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_padding = null;
    target.right_padding = null;
    target.image_comic = null;
    target.tv_comic_name = null;
    target.tv_comic_desc = null;
  }
}
