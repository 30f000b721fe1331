/*
 * Connects a HeTaoExchangeListActivity to its views: the constructors find the button and recycler
 * view by id and store them in the activity's fields, and unbind clears those fields before the
 * parent binding unbinds.
 */
package com.sina.anime.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.view.statebutton.StateButton;

public class HeTaoExchangeListActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private HeTaoExchangeListActivity target;

  @UiThread
  public HeTaoExchangeListActivity_ViewBinding(HeTaoExchangeListActivity target) {
    // The window's decor view is the search root, so the content view must already be set; a
    // missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeTaoExchangeListActivity_ViewBinding(HeTaoExchangeListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", StateButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    HeTaoExchangeListActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
