/*
 * Hosts one feed ad's view in a FrameLayout and shrinks it to fit the available width. setData
 * swaps in the AdItem's view and reports onPrepare and onRender to the item's listener. It also
 * registers a dislike callback that releases the item. getScale drives both updateScale, which
 * scales the child, and onMeasure, which shrinks the container's height to match. Attach and
 * detach forward onResume and onPause while the item is valid.
 */
package com.tortetor.ad.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sina.anime.utils.AppUtils;
import com.tortetor.ad.feed.AdItem;

public class AdFeedView extends FrameLayout {

  /**
   * The ad being shown; null means the view is empty, and each method checks for it first.
   */
  AdItem adFeedBean;

  public AdFeedView(@NonNull Context context) {
    this(context,null);
  }

  public AdFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public AdFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setFocusableInTouchMode(false);
    setFocusable(false);
  }

  public int getPaddingHorizontal(){
    return getPaddingLeft()+getPaddingRight();
  }

  public int getPaddingVertical(){
    return getPaddingTop()+getPaddingBottom();
  }

  // shrinks the ad when the available width is smaller than the ad's width
  private float getScale(){
    float scale = 1;
    // Only shrinks, never enlarges: width 300, padding 20 and position 560 leave 280 pixels,
    // giving a scale of 0.5, while a wider view keeps 1.
    if(adFeedBean!=null && getMeasuredWidth()-getPaddingHorizontal()<adFeedBean.position){
      scale = (float) (getMeasuredWidth()-getPaddingHorizontal())/(float) adFeedBean.position;
    }
    return scale;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resume needs the view to be visible, but detach pauses without any visibility check.
    if(getVisibility() == View.VISIBLE && adFeedBean!=null && !adFeedBean.isInvalid()){
      adFeedBean.getListener().onResume(adFeedBean);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if(!(adFeedBean == null || adFeedBean.isInvalid())) {
      adFeedBean.getListener().onPause(adFeedBean);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // A zero measured height is left alone; otherwise the content height is scaled, so 400 high
    // with no padding at scale 0.5 becomes 200, matching the shrunken child.
    if(getMeasuredHeight()>0){
      if(adFeedBean!=null && adFeedBean.rendered && getMeasuredHeight()>getPaddingVertical()){
        setMeasuredDimension(getMeasuredWidth(),(int) ((getMeasuredHeight() - getPaddingVertical()) * getScale() + getPaddingVertical()));
      }else {
        // Unrendered items, or heights that do not exceed the padding, collapse the view to zero
        // height.
        setMeasuredDimension(getMeasuredWidth(), 0);
      }
    }
  }

  private void updateScale(){
    // Skipped before the first measure, because a zero width would make getScale return zero or
    // less.
    if(adFeedBean!=null && adFeedBean.getView()!=null && getMeasuredWidth()>0) {
      float scale = getScale();
      // Pivot at the top-left so the scaled child stays aligned to the container's top and start.
      adFeedBean.getView().setPivotX(0);
      adFeedBean.getView().setPivotY(0);
      adFeedBean.getView().setScaleX(scale);
      adFeedBean.getView().setScaleY(scale);
    }
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateScale();
  }

  public AdItem getAdFeedBean() {
    return adFeedBean;
  }

  public void clear(){
    // Drops the reference without destroying the ad; release destroys it first.
    adFeedBean = null;
  }

  private void setLayoutHeight(int height){
    if(getLayoutParams()!=null){
      getLayoutParams().height = height;
      requestLayout();
    }
  }

  /**
   * The item is stored before the activity check, so with a missing or finishing activity it is
   * kept but not shown.
   */
  public AdFeedView setData(final AdItem adFeedBean){
    this.adFeedBean = adFeedBean;
    Activity act = AppUtils.getActivity(getContext());
    if(act!=null && !act.isFinishing()){
      removeAllViews();
      // A null or invalid item collapses the container to height 0 and skips every listener call.
      if(adFeedBean == null || adFeedBean.isInvalid()){
        setLayoutHeight(0);
        return this;
      }
      if(adFeedBean.getView().getParent() != this) {
        removeAllViews();
        // A View can have only one parent, so it is detached from any other container before being
        // added here.
        if(adFeedBean.getView().getParent() != null) {
          ((ViewGroup) adFeedBean.getView().getParent()).removeView(adFeedBean.getView());
        }
        if(adFeedBean.rendered) {
          // position is passed as the child's width; rendered items take bidPrice as the height,
          // and the others wrap their content.
          addView(adFeedBean.getView(), adFeedBean.position, adFeedBean.bidPrice);
        }else {
          addView(adFeedBean.getView(), adFeedBean.position, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adFeedBean.getListener().onPrepare(adFeedBean);
        updateScale();
      }
      adFeedBean.getListener().onRender(adFeedBean);
      setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      ((TTNativeExpressAd) adFeedBean.getAdObject()).setDislikeCallback(AppUtils.getActivity(getContext()), new TTAdDislike.DislikeInteractionCallback() {
        @Override public void onSelected(int i, String s) {
          release();
        }

        @Override public void onCancel() {

        }

        @Override public void onRefuse() {

        }
      });
    }
    return this;
  }

  public void release() {
    if(adFeedBean!=null) {
      adFeedBean.destroy();
      clear();
    }
  }
}
