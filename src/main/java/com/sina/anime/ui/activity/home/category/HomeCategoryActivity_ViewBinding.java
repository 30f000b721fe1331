/*
 * Wires the toolbar search icon to HomeCategoryActivity.toolbarMenuImageClick through a debouncing
 * listener. It keeps the view so unbind can detach the listener and drop both references before
 * the base binding unbinds.
 */
package com.sina.anime.ui.activity.home.category;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity_ViewBinding;

public class HomeCategoryActivity_ViewBinding extends BaseAndroidActivity_ViewBinding {
  private HomeCategoryActivity target;

  private View toolbarMenuImg;

  @UiThread
  public HomeCategoryActivity_ViewBinding(HomeCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeCategoryActivity_ViewBinding(final HomeCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws an exception naming the click method if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.toolbarMenuImg, "method 'toolbarMenuImageClick'");
    toolbarMenuImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarMenuImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    toolbarMenuImg.setOnClickListener(null);
    toolbarMenuImg = null;

    super.unbind();
  }
}
