package com.sina.anime.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

/**
 * Binds the questionGroup LinearLayout from the inflated view into the fragment after the base
 * class binding, and clears it again in unbind. findRequiredViewAsType throws when the view is
 * missing or is not a LinearLayout. Because unbind nulls target first, calling it twice throws
 * IllegalStateException.
 */
public class WalnutQuestionListFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private WalnutQuestionListFragment target;

  @UiThread
  public WalnutQuestionListFragment_ViewBinding(WalnutQuestionListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questionGroup = Utils.findRequiredViewAsType(source, R.id.questionGroup, "field 'questionGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalnutQuestionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionGroup = null;

    super.unbind();
  }
}
