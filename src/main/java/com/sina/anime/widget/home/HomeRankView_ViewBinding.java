/*
 * Fills the five title fields of a HomeRankView by id and nulls them on unbind. The one-argument
 * constructor searches the view itself. findRequiredViewAsType throws if an id is missing or the
 * view is not a TextView, so the inflated layout must contain all five ids before binding.
 */
package com.sina.anime.widget.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class HomeRankView_ViewBinding implements Unbinder {
  private HomeRankView target;

  @UiThread
  public HomeRankView_ViewBinding(HomeRankView target) {
    this(target, target);
  }

  @UiThread
  public HomeRankView_ViewBinding(HomeRankView target, View source) {
    this.target = target;

    target.tv_tj = Utils.findRequiredViewAsType(source, R.id.tv_tj, "field 'tv_tj'", TextView.class);
    target.tv_wj = Utils.findRequiredViewAsType(source, R.id.tv_wj, "field 'tv_wj'", TextView.class);
    target.tv_rs = Utils.findRequiredViewAsType(source, R.id.tv_rs, "field 'tv_rs'", TextView.class);
    target.tv_hm = Utils.findRequiredViewAsType(source, R.id.tv_hm, "field 'tv_hm'", TextView.class);
    target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRankView target = this.target;
    // Only the first unbind succeeds; clearing target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tj = null;
    target.tv_wj = null;
    target.tv_rs = null;
    target.tv_hm = null;
    target.tv_bg = null;
  }
}
