/*
 * Connects HeTaoMailActivity to its views: the constructor finds each view by id, assigns the
 * activity's fields, and routes clicks on getHeTao, imgBack and getHeTaoInfo to the activity's
 * onClick. unbind reverses this by clearing the fields and the three click listeners before the
 * parent binding unbinds.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.ObservableAppBarLayout;
import com.tortetor.common.view.statebutton.StateButton;
import com.youth.banner.Banner;

public class HeTaoMailActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private HeTaoMailActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View getHeTaoView;

  private View imgBackView;

  private View getHeTaoInfoView;

  @UiThread
  public HeTaoMailActivity_ViewBinding(HeTaoMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeTaoMailActivity_ViewBinding(final HeTaoMailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTextName'", TextView.class);
    // getHeTao is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.getHeTao, "field 'mGetHeTao' and method 'onClick'");
    target.mGetHeTao = Utils.castView(view, R.id.getHeTao, "field 'mGetHeTao'", StateButton.class);
    getHeTaoView = view;
    // Clicks arrive through a debouncing listener, so clicks that come before the listener
    // re-enables itself are ignored before onClick's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.flyBanner, "field 'mBanner'", Banner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", ObservableAppBarLayout.class);
    target.mMineHeader = Utils.findRequiredViewAsType(source, R.id.mineHeader, "field 'mMineHeader'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.imgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewTopBg = Utils.findRequiredView(source, R.id.viewTopBg, "field 'viewTopBg'");
    // getHeTaoInfo has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.getHeTaoInfo, "method 'onClick'");
    getHeTaoInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HeTaoMailActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTextName = null;
    target.mGetHeTao = null;
    target.mBanner = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mMineHeader = null;
    target.mImgBack = null;
    target.viewTopBg = null;

    // The listeners are removed so these views no longer call into the released activity.
    getHeTaoView.setOnClickListener(null);
    getHeTaoView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    getHeTaoInfoView.setOnClickListener(null);
    getHeTaoInfoView = null;

    super.unbind();
  }
}
