/*
 * Binds the three views of a share-option row to the fields of a ShareItemFactory.MyItem and
 * clears them again. The constructor looks up each view by id under the given source view, and
 * unbind drops both the item reference and its view fields.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ShareItemFactory$MyItem_ViewBinding implements Unbinder {
  private ShareItemFactory.MyItem target;

  @UiThread
  public ShareItemFactory$MyItem_ViewBinding(ShareItemFactory.MyItem target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing under source or the view
    // has another type, so the row layout must hold all three ids.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareItemFactory.MyItem target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.icon = null;
    target.text = null;
  }
}
