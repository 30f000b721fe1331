/*
 * Binds the fan page's views from the inflated layout into the fragment's fields and wires the
 * delete icon and the complete text to the fragment's onClick. The constructor looks up each view
 * by id and throws at once if one is missing or has the wrong type. It keeps the two clickable
 * views so unbind can detach their listeners. unbind works only once: it clears the fields and
 * listeners before the base class releases its own bindings, and a second call throws.
 */
package com.sina.anime.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class NewFanFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private NewFanFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is cleared
   * separately.
   */
  private View imgDelClickView;

  private View tvCompleteClickView;

  @UiThread
  public NewFanFragment_ViewBinding(final NewFanFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgDel, "field 'mImgDel' and method 'onClick'");
    target.mImgDel = Utils.castView(view, R.id.imgDel, "field 'mImgDel'", ImageView.class);
    imgDelClickView = view;
    // The debouncing listener drops rapid repeated clicks. Both clickable views call the same
    // onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = Utils.castView(view, R.id.tvComplete, "field 'mTvComplete'", TextView.class);
    tvCompleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabGroup'", ConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.mBtnFastBack = Utils.findRequiredViewAsType(source, R.id.btnFastBack, "field 'mBtnFastBack'", ImageView.class);
    target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'mViewRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewFanFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgDel = null;
    target.mTvComplete = null;
    target.mTabGroup = null;
    target.mRecyclerView = null;
    target.mBtnFastBack = null;
    target.mViewRoot = null;

    imgDelClickView.setOnClickListener(null);
    imgDelClickView = null;
    tvCompleteClickView.setOnClickListener(null);
    tvCompleteClickView = null;

    super.unbind();
  }
}
