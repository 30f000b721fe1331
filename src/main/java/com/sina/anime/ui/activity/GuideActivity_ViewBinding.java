/*
 * Binds the pager and the circle indicator into GuideActivity's @BindView fields after the base
 * binding runs. unbind clears target first so a second call throws, nulls both fields, then calls
 * the superclass unbind.
 */
package com.sina.anime.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.CircleFlowIndicator;

public class GuideActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // The decor view is used as the root, so both ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;

    super.unbind();
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: a missing id or a view that is not a ViewPager fails during construction.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.viewIndicator, "field 'mIndicator'", CircleFlowIndicator.class);
  }
}
