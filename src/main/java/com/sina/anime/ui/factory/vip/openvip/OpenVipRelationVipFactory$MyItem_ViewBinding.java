/*
 * Binds MyItem's iv_recommend to the ImageView with id iv_recommend in the given view, and clears
 * it again in unbind.
 */
package com.sina.anime.ui.factory.vip.openvip;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class OpenVipRelationVipFactory$MyItem_ViewBinding implements Unbinder {
  private OpenVipRelationVipFactory.MyItem target;

  @UiThread
  public OpenVipRelationVipFactory$MyItem_ViewBinding(OpenVipRelationVipFactory.MyItem target,
      View source) {
    this.target = target;

    target.iv_recommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'iv_recommend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipRelationVipFactory.MyItem target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_recommend = null;
  }
}
