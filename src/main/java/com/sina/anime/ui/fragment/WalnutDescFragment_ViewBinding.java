/*
 * Fills WalnutDescFragment's text view field from the inflated layout, throwing if the desc id is
 * missing or is not a TextView. unbind clears the field before the base class releases its
 * bindings, and calling it twice throws.
 */
package com.sina.anime.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

public class WalnutDescFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private WalnutDescFragment target;

  @UiThread
  public WalnutDescFragment_ViewBinding(WalnutDescFragment target, View source) {
    super(target, source);

    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    WalnutDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;

    super.unbind();
  }
}
