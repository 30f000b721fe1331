/*
 * Attaches the views of a SuperVipRechargeLogFactory.Item. The constructor finds ten views in the
 * row root by id and assigns them to the item's fields. unbind nulls the same fields and drops the
 * target. Item's constructor starts this through ButterKnife.bind, so every field is set before
 * the first onSetData.
 */
package com.sina.anime.ui.factory.user.superVIP;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SuperVipRechargeLogFactory$Item_ViewBinding implements Unbinder {
  private SuperVipRechargeLogFactory.Item target;

  @UiThread
  public SuperVipRechargeLogFactory$Item_ViewBinding(SuperVipRechargeLogFactory.Item target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // price_group only has to exist, as it is kept as a plain View. The other nine must be
    // TextViews, and any missing or mistyped id throws.
    target.priceGroup = Utils.findRequiredView(source, R.id.price_group, "field 'priceGroup'");
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.vip_time = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vip_time'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.pay_time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'pay_time'", TextView.class);
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activity_name'", TextView.class);
    target.pay_type = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'pay_type'", TextView.class);
    target.vip_reward = Utils.findRequiredViewAsType(source, R.id.vip_reward, "field 'vip_reward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVipRechargeLogFactory.Item target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.priceGroup = null;
    target.state = null;
    target.vip_time = null;
    target.end_time = null;
    target.pay_time = null;
    target.activity_name = null;
    target.pay_type = null;
    target.vip_reward = null;
  }
}
