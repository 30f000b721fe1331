/*
 * Binds the comic detail screen's views into a ComicDetailActivity and wires six clickable views
 * to its toolBarClick handler, then undoes all of it on unbind. The one-argument constructor
 * delegates to the two-argument one, using the window's decor view as the lookup root. The
 * superclass constructor runs first, then each field is filled by a required lookup that fails
 * with an exception if the id is missing or has the wrong type. The six clickable views are also
 * kept in private fields so unbind can detach their listeners. unbind nulls its target first so a
 * second call throws, clears every bound field, removes the listeners and finally calls the
 * superclass unbind.
 */
package com.sina.anime.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;
import com.sina.anime.view.ComicDetailNewHeader;
import com.sina.anime.view.EmptyLayoutView;

public class ComicDetailActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  /**
   * The activity being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private ComicDetailActivity target;

  /**
   * This and the five View fields below hold the clicked views only so unbind can remove their
   * listeners; the activity keeps its own typed references separately.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewClFav;

  private View viewBtnFastBack;

  private View viewDetailHeaderReadBtn;

  private View viewBtnRead;

  @UiThread
  public ComicDetailActivity_ViewBinding(ComicDetailActivity target) {
    // Using the decor view as the root lets the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ComicDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mTextTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.mViewpager = null;
    target.mTabLayout = null;
    target.mDetailNewHeader = null;
    target.mFavView = null;
    target.clFav = null;
    target.mBtnFastBack = null;
    target.imgFav = null;
    target.sendTopicPost = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mDetailheaderReadBtn = null;
    target.tabLayoutGroup = null;
    target.mHeaderDividerLine = null;
    target.fastCur = null;
    target.llReaderAndFav = null;
    target.bottomReadGroup = null;
    target.textReadProgress = null;
    target.btnRead = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewClFav.setOnClickListener(null);
    viewClFav = null;
    viewBtnFastBack.setOnClickListener(null);
    viewBtnFastBack = null;
    viewDetailHeaderReadBtn.setOnClickListener(null);
    viewDetailHeaderReadBtn = null;
    viewBtnRead.setOnClickListener(null);
    viewBtnRead = null;

    // The superclass unbind runs last and clears whatever the base binding set up.
    super.unbind();
  }

  @UiThread
  public ComicDetailActivity_ViewBinding(ComicDetailActivity target, View source) {
    // The base binding runs first, so the base activity's fields are bound before this screen's
    // fields.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the typed field and then
    // kept for listener removal.
    View view;
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayoutView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'toolBarClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a burst of taps triggers
    // toolBarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views share toolBarClick, so the activity must tell them apart by the
        // view passed in.
        target.toolBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'toolBarClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarClick(p0);
      }
    });
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewpager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mDetailNewHeader = Utils.findRequiredViewAsType(source, R.id.comicHeader, "field 'mDetailNewHeader'", ComicDetailNewHeader.class);
    target.mFavView = Utils.findRequiredViewAsType(source, R.id.favView, "field 'mFavView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clFav, "field 'clFav' and method 'toolBarClick'");
    target.clFav = Utils.castView(view, R.id.clFav, "field 'clFav'", ConstraintLayout.class);
    viewClFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFastBack, "field 'mBtnFastBack' and method 'toolBarClick'");
    target.mBtnFastBack = Utils.castView(view, R.id.btnFastBack, "field 'mBtnFastBack'", ImageView.class);
    viewBtnFastBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarClick(p0);
      }
    });
    target.imgFav = Utils.findRequiredViewAsType(source, R.id.imgFav, "field 'imgFav'", ImageView.class);
    target.sendTopicPost = Utils.findRequiredViewAsType(source, R.id.sendTopicPost, "field 'sendTopicPost'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.detailHeaderReadBtn, "field 'mDetailheaderReadBtn' and method 'toolBarClick'");
    target.mDetailheaderReadBtn = Utils.castView(view, R.id.detailHeaderReadBtn, "field 'mDetailheaderReadBtn'", TextView.class);
    viewDetailHeaderReadBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarClick(p0);
      }
    });
    // tabLayoutGroup, the divider line and bottomReadGroup are bound as plain Views, with no type
    // cast.
    target.tabLayoutGroup = Utils.findRequiredView(source, R.id.tabLayoutGroup, "field 'tabLayoutGroup'");
    target.mHeaderDividerLine = Utils.findRequiredView(source, R.id.line, "field 'mHeaderDividerLine'");
    target.fastCur = Utils.findRequiredViewAsType(source, R.id.fastCur, "field 'fastCur'", ImageView.class);
    target.llReaderAndFav = Utils.findRequiredViewAsType(source, R.id.llReaderAndFav, "field 'llReaderAndFav'", LinearLayout.class);
    target.bottomReadGroup = Utils.findRequiredView(source, R.id.bottomReadGroup, "field 'bottomReadGroup'");
    target.textReadProgress = Utils.findRequiredViewAsType(source, R.id.textReadProgress, "field 'textReadProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'btnRead' and method 'toolBarClick'");
    target.btnRead = Utils.castView(view, R.id.btnRead, "field 'btnRead'", TextView.class);
    viewBtnRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolBarClick(p0);
      }
    });
  }
}
