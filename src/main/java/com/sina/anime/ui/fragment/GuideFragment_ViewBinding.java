/*
 * Generated binding that finds the Lottie view and the background image and assigns them to the
 * fragment. It routes both views' clicks to onViewClicked through debouncing listeners. It keeps
 * each view so unbind can detach its listener.
 */
package com.sina.anime.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

public class GuideFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private GuideFragment target;

  private View guideImageView;

  private View imgBgView;

  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view reports both in
    // its error.
    view = Utils.findRequiredView(source, R.id.guide_image, "field 'mGuideImage' and method 'onViewClicked'");
    target.mGuideImage = Utils.castView(view, R.id.guide_image, "field 'mGuideImage'", LottieAnimationView.class);
    guideImageView = view;
    // Both listeners forward to the same onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBg, "field 'mImgBg' and method 'onViewClicked'");
    target.mImgBg = Utils.castView(view, R.id.imgBg, "field 'mImgBg'", ImageView.class);
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideImage = null;
    target.mImgBg = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the fragment.
    guideImageView.setOnClickListener(null);
    guideImageView = null;
    imgBgView.setOnClickListener(null);
    imgBgView = null;

    super.unbind();
  }
}
