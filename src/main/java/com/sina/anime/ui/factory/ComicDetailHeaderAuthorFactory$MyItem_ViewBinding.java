/*
 * Binds the author cell's avatar image and name text from the item's view into its two fields, and
 * clears both fields on unbind.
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

public class ComicDetailHeaderAuthorFactory$MyItem_ViewBinding implements Unbinder {
  private ComicDetailHeaderAuthorFactory.MyItem target;

  @UiThread
  public ComicDetailHeaderAuthorFactory$MyItem_ViewBinding(ComicDetailHeaderAuthorFactory.MyItem target,
      View source) {
    this.target = target;

    // Both ids are required. A missing or wrongly typed view raises an exception that names the
    // field.
    target.author_avatar = Utils.findRequiredViewAsType(source, R.id.author_avatar, "field 'author_avatar'", ImageView.class);
    target.author_name = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'author_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicDetailHeaderAuthorFactory.MyItem target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author_avatar = null;
    target.author_name = null;
  }
}
