/*
 * Binds the twelve views that SuperRecommendFactory.MyItem declares with @BindView, and clears
 * them again. The constructor looks up each id inside the inflated item view and writes it into
 * the item's field. The item's onFindViews triggers this constructor through ButterKnife.bind.
 * unbind() nulls the same fields and may run only once per binding.
 */
package com.sina.anime.ui.factory.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.TabRankView;

public class SuperRecommendFactory$MyItem_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the binding as already cleared.
   */
  private SuperRecommendFactory.MyItem target;

  @UiThread
  public SuperRecommendFactory$MyItem_ViewBinding(SuperRecommendFactory.MyItem target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout, so a layout edit that drops an id fails at bind time and not on first use.
    target.mTextTitleMore = Utils.findRequiredViewAsType(source, R.id.textTitleMore, "field 'mTextTitleMore'", TextView.class);
    target.mTextTitleDes = Utils.findRequiredViewAsType(source, R.id.textTitleDes, "field 'mTextTitleDes'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlChange = Utils.findRequiredViewAsType(source, R.id.llChange, "field 'mLlChange'", LinearLayout.class);
    target.mImgRefresh = Utils.findRequiredViewAsType(source, R.id.imgRefresh, "field 'mImgRefresh'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tabContainer, "field 'mTabContainer'", TabRankView.class);
    // viewWhite is looked up without a type because the field is a plain View, so no cast is
    // checked.
    target.mViewWhite = Utils.findRequiredView(source, R.id.viewWhite, "field 'mViewWhite'");
    target.mTextMore2 = Utils.findRequiredViewAsType(source, R.id.textMore2, "field 'mTextMore2'", TextView.class);
    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'mBtnContainer'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperRecommendFactory.MyItem target = this.target;
    // A second unbind() call lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above trips even if clearing a field were
    // to fail partway.
    this.target = null;

    target.mTextTitleMore = null;
    target.mTextTitleDes = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mLlChange = null;
    target.mImgRefresh = null;
    target.mLlMore = null;
    target.mTabContainer = null;
    target.mViewWhite = null;
    target.mTextMore2 = null;
    target.mBtnContainer = null;
    target.mRootView = null;
  }
}
