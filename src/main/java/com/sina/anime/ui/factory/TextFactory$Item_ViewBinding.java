/*
 * Binds the single text view of a TextFactory.Item by id and clears it on unbind. The lookup
 * throws with the field name if the id is missing or the view is not a TextView.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class TextFactory$Item_ViewBinding implements Unbinder {
  private TextFactory.Item target;

  @UiThread
  public TextFactory$Item_ViewBinding(TextFactory.Item target, View source) {
    this.target = target;

    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFactory.Item target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextEmpty = null;
  }
}
