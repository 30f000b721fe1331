/*
 * Looks up the five views HomeRankActivity needs by id and assigns them straight into its
 * package-visible fields. If any view is missing or of the wrong type, it throws an exception
 * naming that field. unbind reverses this by nulling each field on the activity before delegating
 * to the base binding. A second unbind call throws, because the target reference is cleared first.
 */
package com.sina.anime.ui.activity.home.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class HomeRankActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private HomeRankActivity target;

  @UiThread
  public HomeRankActivity_ViewBinding(HomeRankActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeRankActivity_ViewBinding(HomeRankActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SmartTabLayout.class);
    target.mGroupRankTitle = Utils.findRequiredViewAsType(source, R.id.group_rank_title, "field 'mGroupRankTitle'", LinearLayout.class);
    target.mNowTitle = Utils.findRequiredViewAsType(source, R.id.now_title, "field 'mNowTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the activity's fields can still be nulled after the instance reference is
    // cleared.
    HomeRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.tabLayout = null;
    target.mGroupRankTitle = null;
    target.mNowTitle = null;
    target.mAppBarLayout = null;

    super.unbind();
  }
}
