/*
 * Binds ComicPostsEmptyAndTitleFactory.MyItem's four views by id. The constructor looks each one
 * up in the item view and casts it, and throws an exception naming the field when the view is
 * missing or of another type. unbind nulls those fields and this binding's target, so the item's
 * views can be released once the holder no longer needs them.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

public class ComicPostsEmptyAndTitleFactory$MyItem_ViewBinding implements Unbinder {
  private ComicPostsEmptyAndTitleFactory.MyItem target;

  @UiThread
  public ComicPostsEmptyAndTitleFactory$MyItem_ViewBinding(ComicPostsEmptyAndTitleFactory.MyItem target,
      View source) {
    this.target = target;

    target.hotPost = Utils.findRequiredViewAsType(source, R.id.hw, "field 'hotPost'", TextView.class);
    target.newPost = Utils.findRequiredViewAsType(source, R.id.lm, "field 'newPost'", TextView.class);
    target.morePostLayout = Utils.findRequiredViewAsType(source, R.id.lb, "field 'morePostLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.ga, "field 'emptyLayout'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicPostsEmptyAndTitleFactory.MyItem target = this.target;
    // A second unbind finds target null and throws rather than clearing an item twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotPost = null;
    target.newPost = null;
    target.morePostLayout = null;
    target.emptyLayout = null;
  }
}
