/*
 * Connects an IssueImgAdapter.ItemViewHolder to its views: the constructor fills mImg and mClose
 * from the item view, and unbind clears them once.
 */
package com.sina.anime.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class IssueImgAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IssueImgAdapter.ItemViewHolder target;

  @UiThread
  public IssueImgAdapter$ItemViewHolder_ViewBinding(IssueImgAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or of another type.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'mImg'", ImageView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.id_close, "field 'mClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueImgAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mClose = null;
  }
}
