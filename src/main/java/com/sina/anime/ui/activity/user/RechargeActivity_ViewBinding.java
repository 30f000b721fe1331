/*
 * Binds RechargeActivity's view fields by id from a root view and wires the toolbar menu click to
 * helpActionBtnClick; unbind clears those fields and the listener again.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.tortetor.ad.view.AdFeedView;
import com.tortetor.common.view.InkImageView;

public class RechargeActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private RechargeActivity target;

  private View toolbarMenuTxtView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong type, naming the field
    // in the message.
    target.productList = Utils.findRequiredViewAsType(source, R.id.productList, "field 'productList'", RecyclerView.class);
    target.rechargeDesc = Utils.findRequiredViewAsType(source, R.id.rechargeDesc, "field 'rechargeDesc'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", InkImageView.class);
    target.adFeedView = Utils.findRequiredViewAsType(source, R.id.adFeedView, "field 'adFeedView'", AdFeedView.class);
    target.walnutNumberTv = Utils.findRequiredViewAsType(source, R.id.walnutNumber, "field 'walnutNumberTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbarMenuTxt, "method 'helpActionBtnClick'");
    toolbarMenuTxtView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before helpActionBtnClick runs its own
    // fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpActionBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productList = null;
    target.rechargeDesc = null;
    target.adView = null;
    target.adFeedView = null;
    target.walnutNumberTv = null;

    // Removing the listener ensures the toolbar view no longer references the activity.
    toolbarMenuTxtView.setOnClickListener(null);
    toolbarMenuTxtView = null;

    super.unbind();
  }
}
