/*
 * Binds the six optional views of BaseAndroidActivity from a source view and clears them again.
 * The constructor looks up each id optionally, leaving the field null when the layout lacks it;
 * unbind nulls the fields and the target.
 */
package com.sina.anime.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.EmptyLayoutView;
import com.tortetor.common.view.NotchToolbar;

public class BaseAndroidActivity_ViewBinding implements Unbinder {
  private BaseAndroidActivity target;

  @UiThread
  public BaseAndroidActivity_ViewBinding(BaseAndroidActivity target) {
    // Uses the window's decor view as the source, so it finds views only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAndroidActivity_ViewBinding(BaseAndroidActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", NotchToolbar.class);
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarMenuTxt = Utils.findOptionalViewAsType(source, R.id.toolbarMenuTxt, "field 'mToolbarMenuTxt'", TextView.class);
    target.mToolbarMenuImg = Utils.findOptionalViewAsType(source, R.id.toolbarMenuImg, "field 'mToolbarMenuImg'", ImageView.class);
    target.mToolbarMenuClose = Utils.findOptionalViewAsType(source, R.id.toolbarMenuClose, "field 'mToolbarMenuClose'", ImageView.class);
    target.mEmptyLayoutView = Utils.findOptionalViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayoutView'", EmptyLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAndroidActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarMenuTxt = null;
    target.mToolbarMenuImg = null;
    target.mToolbarMenuClose = null;
    target.mEmptyLayoutView = null;
  }
}
