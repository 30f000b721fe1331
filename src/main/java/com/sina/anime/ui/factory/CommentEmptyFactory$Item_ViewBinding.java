/*
 * Binds the comment status item to the EmptyLayoutView with id empty_layout. unbind clears that
 * field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.sina.anime.ui.factory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;

public class CommentEmptyFactory$Item_ViewBinding implements Unbinder {
  private CommentEmptyFactory.Item target;

  @UiThread
  public CommentEmptyFactory$Item_ViewBinding(CommentEmptyFactory.Item target, View source) {
    this.target = target;

    // Throws if the layout has no empty_layout id or that view is not an EmptyLayoutView.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEmptyFactory.Item target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
  }
}
