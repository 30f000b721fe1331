/*
 * Binds HomeEmptyFactory.TopicItem's empty layout and its frame container by id, throwing an
 * exception naming the field if either is missing or of another type. unbind nulls both fields and
 * forgets the item.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.view.EmptyLayoutView;
import com.weibo.comic.lite.R;

public class HomeEmptyFactory$TopicItem_ViewBinding implements Unbinder {
  private HomeEmptyFactory.TopicItem target;

  @UiThread
  public HomeEmptyFactory$TopicItem_ViewBinding(HomeEmptyFactory.TopicItem target, View source) {
    this.target = target;

    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ga, "field 'mEmptyLayout'", EmptyLayoutView.class);
    target.fragmentEmpty = Utils.findRequiredViewAsType(source, R.id.h9, "field 'fragmentEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeEmptyFactory.TopicItem target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.fragmentEmpty = null;
  }
}
