/*
 * Looks up the textName view in an item layout and stores it in the holder's mTextName; unbind
 * clears that reference again.
 */
package com.sina.anime.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class TopicPostDropAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopicPostDropAdapter.ItemViewHolder target;

  @UiThread
  public TopicPostDropAdapter$ItemViewHolder_ViewBinding(
      TopicPostDropAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTextName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPostDropAdapter.ItemViewHolder target = this.target;
    // unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
  }
}
