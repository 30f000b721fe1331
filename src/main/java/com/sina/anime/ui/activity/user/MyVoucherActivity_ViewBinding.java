/*
 * Binds MyVoucherActivity's tab strip and pager through ButterKnife helpers. unbind clears both
 * and then defers to the base binding. A second unbind throws.
 */
package com.sina.anime.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class MyVoucherActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private MyVoucherActivity target;

  @UiThread
  public MyVoucherActivity_ViewBinding(MyVoucherActivity target) {
    // The window's decor view is the root searched for the tab and pager ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoucherActivity_ViewBinding(MyVoucherActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException here.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyVoucherActivity target = this.target;
    // The target is nulled first, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
