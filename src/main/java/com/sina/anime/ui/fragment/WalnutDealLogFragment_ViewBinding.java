/*
 * Fills WalnutDealLogFragment's recycler field from the inflated layout, throwing if the
 * recyclerView id is missing or is not an XRecyclerView. unbind clears the field before the base
 * class releases its bindings, and a second unbind throws.
 */
package com.sina.anime.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class WalnutDealLogFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private WalnutDealLogFragment target;

  @UiThread
  public WalnutDealLogFragment_ViewBinding(WalnutDealLogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    WalnutDealLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
