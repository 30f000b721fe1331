/*
 * Binds the six view fields of FactorySvipSpecialViewPager.Item from the given root view and
 * clears them all in unbind. Every lookup is required, so a missing id fails the binding.
 */
package com.sina.anime.ui.factory.vip.specialarea;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class FactorySvipSpecialViewPager$Item_ViewBinding implements Unbinder {
  private FactorySvipSpecialViewPager.Item target;

  @UiThread
  public FactorySvipSpecialViewPager$Item_ViewBinding(FactorySvipSpecialViewPager.Item target,
      View source) {
    this.target = target;

    target.textVip = Utils.findRequiredViewAsType(source, R.id.textVip, "field 'textVip'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitleView'", TextView.class);
    // mBtnMore is only needed as a View, so this lookup has no type check, unlike the other five
    // fields.
    target.mBtnMore = Utils.findRequiredView(source, R.id.more, "field 'mBtnMore'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.backgroundViewGroup = Utils.findRequiredViewAsType(source, R.id.backgroundViewGroup, "field 'backgroundViewGroup'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FactorySvipSpecialViewPager.Item target = this.target;
    // Calling unbind twice throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textVip = null;
    target.titleView = null;
    target.subTitleView = null;
    target.mBtnMore = null;
    target.viewpager = null;
    target.backgroundViewGroup = null;
  }
}
