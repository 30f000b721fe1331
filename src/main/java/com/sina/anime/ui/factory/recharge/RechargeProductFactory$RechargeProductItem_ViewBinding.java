/*
 * Connects a recharge product row to its layout. The constructor finds the image and price views
 * in the inflated row and writes them into the row's fields, and it throws if either id is missing
 * or has the wrong type. unbind clears those fields again.
 */
package com.sina.anime.ui.factory.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class RechargeProductFactory$RechargeProductItem_ViewBinding  implements Unbinder {
  private RechargeProductFactory.RechargeProductItem target;

  @UiThread
  public RechargeProductFactory$RechargeProductItem_ViewBinding(RechargeProductFactory.RechargeProductItem target,
      View source) {
    this.target = target;

    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeProductFactory.RechargeProductItem target = this.target;
    // The stored target is nulled before the views are, so a second unbind throws at once instead
    // of clearing an already released row.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImage = null;
    target.payPrice = null;
  }
}
