/*
 * Binds the views of one MineItem row from its inflated layout into that item's fields, and clears
 * them again on unbind. The constructor looks up every view by id under the source view. Only
 * mineImg is an optional lookup, so mImg can stay null. The other five are required lookups, and
 * ButterKnife fails if any of them is missing.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.widget.switchbutton.SwitchButton;

public class FactoryMineItem$MineItem_ViewBinding implements Unbinder {
  private FactoryMineItem.MineItem target;

  @UiThread
  public FactoryMineItem$MineItem_ViewBinding(FactoryMineItem.MineItem target, View source) {
    this.target = target;

    // The optional lookup leaves mImg null when the layout has no mineImg view.
    target.mImg = Utils.findOptionalViewAsType(source, R.id.mineImg, "field 'mImg'", LottieAnimationView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrow'", ImageView.class);
    target.mTxt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'mTxt'", TextView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'mSwitchBtn'", SwitchButton.class);
    target.mViewRed = Utils.findRequiredView(source, R.id.viewRed, "field 'mViewRed'");
    target.mImgNew = Utils.findRequiredView(source, R.id.imgNew, "field 'mImgNew'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FactoryMineItem.MineItem target = this.target;
    // Each binding can be cleared once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mArrow = null;
    target.mTxt = null;
    target.mSwitchBtn = null;
    target.mViewRed = null;
    target.mImgNew = null;
  }
}
