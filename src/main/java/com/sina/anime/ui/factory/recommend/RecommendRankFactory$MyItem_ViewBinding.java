/*
 * Binds the tab strip, the view pager and the root layout of a ranking card to its holder and
 * releases them. The constructor fills the three fields from the source view, and unbind clears
 * the fields and the stored target.
 */
package com.sina.anime.ui.factory.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weibo.comic.lite.R;

public class RecommendRankFactory$MyItem_ViewBinding implements Unbinder {
  private RecommendRankFactory.MyItem target;

  @UiThread
  public RecommendRankFactory$MyItem_ViewBinding(RecommendRankFactory.MyItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so a layout mismatch
    // fails when the holder is bound.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.rk, "field 'mTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.x4, "field 'mViewPager'", ViewPager.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.oz, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRankFactory.MyItem target = this.target;
    // Calling unbind twice throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mRootView = null;
  }
}
