/*
 * Attaches the views of a SuperVIPProductListFactory.Item. The constructor looks up seven views by
 * id in the row root and assigns them to the item's fields. unbind sets the same fields back to
 * null and drops the item reference. Item's constructor triggers this through ButterKnife.bind, so
 * the fields are filled before any onSetData call.
 */
package com.sina.anime.ui.factory.user.superVIP;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SuperVIPProductListFactory$Item_ViewBinding implements Unbinder {
  private SuperVIPProductListFactory.Item target;

  @UiThread
  public SuperVIPProductListFactory$Item_ViewBinding(SuperVIPProductListFactory.Item target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // class, so the layout must contain all seven ids with these types.
    target.content_group = Utils.findRequiredViewAsType(source, R.id.content_group, "field 'content_group'", ConstraintLayout.class);
    target.activity_tips_name = Utils.findRequiredViewAsType(source, R.id.activity_tips_name, "field 'activity_tips_name'", TextView.class);
    target.tv_product_name = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tv_product_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.old_price = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'old_price'", TextView.class);
    target.tv_buy_activity = Utils.findRequiredViewAsType(source, R.id.tv_buy_activity, "field 'tv_buy_activity'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVIPProductListFactory.Item target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_group = null;
    target.activity_tips_name = null;
    target.tv_product_name = null;
    target.tv_price = null;
    target.old_price = null;
    target.tv_buy_activity = null;
    target.payPrice = null;
  }
}
