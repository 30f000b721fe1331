/*
 * Binds the text view and the bottom indicator view of a RankTabFactory.Item from its row layout,
 * failing if either is missing, and sets both back to null on unbind.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class RankTabFactory$Item_ViewBinding implements Unbinder {
  private RankTabFactory.Item target;

  @UiThread
  public RankTabFactory$Item_ViewBinding(RankTabFactory.Item target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    // Looked up as a plain View, so any view type with this id is accepted.
    target.mViewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'mViewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTabFactory.Item target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mViewBottom = null;
  }
}
