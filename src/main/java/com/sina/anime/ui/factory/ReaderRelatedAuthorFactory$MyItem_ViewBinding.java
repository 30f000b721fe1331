/*
 * Attaches the avatar, title and rank views of a related-author row to
 * ReaderRelatedAuthorFactory.MyItem, and unbind clears them again. ButterKnife.bind in
 * MyItem.onFindViews finds this class by the item's binary name plus _ViewBinding, so the
 * constructor runs once per row view.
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

public class ReaderRelatedAuthorFactory$MyItem_ViewBinding implements Unbinder {
  private ReaderRelatedAuthorFactory.MyItem target;

  @UiThread
  public ReaderRelatedAuthorFactory$MyItem_ViewBinding(ReaderRelatedAuthorFactory.MyItem target,
      View source) {
    this.target = target;

    // Throws when the id is missing from the row layout or the view there is not an ImageView, and
    // the message names the field.
    target.mRelatedAvatar = Utils.findRequiredViewAsType(source, R.id.relatedAvatar, "field 'mRelatedAvatar'", ImageView.class);
    target.mRelatedTitle = Utils.findRequiredViewAsType(source, R.id.relatedTitle, "field 'mRelatedTitle'", TextView.class);
    target.mRelatedRank = Utils.findRequiredViewAsType(source, R.id.relatedRank, "field 'mRelatedRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderRelatedAuthorFactory.MyItem target = this.target;
    // Nulling target before the fields makes unbind single-use: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelatedAvatar = null;
    target.mRelatedTitle = null;
    target.mRelatedRank = null;
  }
}
