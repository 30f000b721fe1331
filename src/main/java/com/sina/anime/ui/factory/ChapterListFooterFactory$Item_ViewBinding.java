/*
 * Binds ChapterListFooterFactory.Item to its footer layout. tvTitle is looked up with a type
 * check, and the two line views only by id as plain Views. unbind clears the target before nulling
 * all three fields.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class ChapterListFooterFactory$Item_ViewBinding implements Unbinder {
  private ChapterListFooterFactory.Item target;

  @UiThread
  public ChapterListFooterFactory$Item_ViewBinding(ChapterListFooterFactory.Item target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListFooterFactory.Item target = this.target;
    // A repeated unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.line1 = null;
    target.line2 = null;
  }
}
