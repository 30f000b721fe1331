/*
 * Attaches the reply-title item to its TextView textEmpty and its View viewLine. unbind nulls both
 * fields and the target, and a repeated unbind throws IllegalStateException.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class CommentResponseTitleFactory$Item_ViewBinding implements Unbinder {
  private CommentResponseTitleFactory.Item target;

  @UiThread
  public CommentResponseTitleFactory$Item_ViewBinding(CommentResponseTitleFactory.Item target,
      View source) {
    this.target = target;

    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTextEmpty'", TextView.class);
    // viewLine is looked up as a plain View, so any view type with that id is accepted, while
    // textEmpty has to be a TextView.
    target.mViewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'mViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentResponseTitleFactory.Item target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEmpty = null;
    target.mViewLine = null;
  }
}
