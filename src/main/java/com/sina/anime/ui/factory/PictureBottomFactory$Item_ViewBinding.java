/*
 * Binds PictureBottomFactory.Item's title text and preview RecyclerView by id, throwing an
 * exception naming the field if either view is missing or of the wrong type. unbind nulls both
 * fields and clears target.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.comic.lite.R;

public class PictureBottomFactory$Item_ViewBinding implements Unbinder {
  private PictureBottomFactory.Item target;

  @UiThread
  public PictureBottomFactory$Item_ViewBinding(PictureBottomFactory.Item target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.td, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ob, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBottomFactory.Item target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
  }
}
