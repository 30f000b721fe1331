/*
 * Binds the fragment's recyclerView view to mRecyclerView after the base class binds its own
 * views, and clears that field again in unbind. findRequiredViewAsType throws if the view is
 * missing or has another type. unbind works once: it nulls target, so a second call throws.
 */
package com.sina.anime.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

/**
 * Binds the fragment's recyclerView view to mRecyclerView after the base class binds its own
 * views, and clears that field again in unbind. findRequiredViewAsType throws if the view is
 * missing or has another type. unbind works once: it nulls target, so a second call throws.
 */
public class WalnutLogFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private WalnutLogFragment target;

  @UiThread
  public WalnutLogFragment_ViewBinding(WalnutLogFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    WalnutLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
