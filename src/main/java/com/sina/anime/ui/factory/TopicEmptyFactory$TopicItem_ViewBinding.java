/*
 * Binds the empty-state view of a topic list item to that item and releases it. The constructor
 * stores the view from the source into the item's field, and unbind clears the field.
 */
package com.sina.anime.ui.factory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

public class TopicEmptyFactory$TopicItem_ViewBinding implements Unbinder {
  private TopicEmptyFactory.TopicItem target;

  @UiThread
  public TopicEmptyFactory$TopicItem_ViewBinding(TopicEmptyFactory.TopicItem target,
      View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ga, "field 'mEmptyLayout'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicEmptyFactory.TopicItem target = this.target;
    // Clearing target first makes any later unbind call throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
  }
}
