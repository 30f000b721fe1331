/*
 * Binds an EmptyLayoutView's view fields to child views found by ID under a source view, and
 * clears them again on unbind. The constructor fills every field once. unbind nulls those fields
 * and drops the binding's own reference, so each binding can be unbound only once.
 */
package com.sina.anime.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class EmptyLayoutView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private EmptyLayoutView target;

  @UiThread
  public EmptyLayoutView_ViewBinding(EmptyLayoutView target) {
    // Uses the target itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public EmptyLayoutView_ViewBinding(EmptyLayoutView target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an ID is absent, naming the field in the message;
    // the AsType variants also check the view's class.
    target.mImgBack = Utils.findRequiredView(source, R.id.imgBack, "field 'mImgBack'");
    target.mEmptyGroupView = Utils.findRequiredView(source, R.id.emptyGroup, "field 'mEmptyGroupView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", TextView.class);
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.textEmpty, "field 'mTextEmpty'", TextView.class);
    target.mBtnMultiFunction = Utils.findRequiredViewAsType(source, R.id.btnMultiFunction, "field 'mBtnMultiFunction'", TextView.class);
    target.mTextHintMessage = Utils.findRequiredViewAsType(source, R.id.textHintMessage, "field 'mTextHintMessage'", TextView.class);
    target.mLLLoading = Utils.findRequiredViewAsType(source, R.id.loading_comic, "field 'mLLLoading'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyLayoutView target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.mImgBack = null;
    target.mEmptyGroupView = null;
    target.mProgressBar = null;
    target.mTextEmpty = null;
    target.mBtnMultiFunction = null;
    target.mTextHintMessage = null;
    target.mLLLoading = null;
  }
}
