/*
 * Attaches a HomeCategoryHeaderItem to its category RecyclerView and its state view through
 * ButterKnife lookups. A lookup throws with the quoted field name if a view is missing or has the
 * wrong type. unbind clears both fields and the target, and a second call throws because the
 * target is already null.
 */
package com.sina.anime.ui.factory.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;

public class HomeCategoryHeaderFactory$HomeCategoryHeaderItem_ViewBinding implements Unbinder {
  private HomeCategoryHeaderFactory.HomeCategoryHeaderItem target;

  @UiThread
  public HomeCategoryHeaderFactory$HomeCategoryHeaderItem_ViewBinding(
      HomeCategoryHeaderFactory.HomeCategoryHeaderItem target, View source) {
    this.target = target;

    target.rv_cate_list = Utils.findRequiredViewAsType(source, R.id.rv_cate_list, "field 'rv_cate_list'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoryHeaderFactory.HomeCategoryHeaderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_cate_list = null;
    target.emptyLayout = null;
  }
}
