/*
 * Binds SearchRoleItemFactory.MyItem's avatar image, fav button, title, hint text and left
 * constraint block by id. Each lookup casts the view and throws an exception naming the field when
 * it is missing or of another type. unbind nulls all five fields and the target.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.view.FavView;
import com.weibo.comic.lite.R;

public class SearchRoleItemFactory$MyItem_ViewBinding implements Unbinder {
  private SearchRoleItemFactory.MyItem target;

  @UiThread
  public SearchRoleItemFactory$MyItem_ViewBinding(SearchRoleItemFactory.MyItem target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mImgBg'", ImageView.class);
    target.mFavView = Utils.findRequiredViewAsType(source, R.id.gs, "field 'mFavView'", FavView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tq, "field 'mTextTitle'", TextView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.sm, "field 'mTextHint'", TextView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.k4, "field 'mLeftText'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoleItemFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes this binding single-use; a second unbind throws
    // IllegalStateException.
    this.target = null;

    target.mImgBg = null;
    target.mFavView = null;
    target.mTextTitle = null;
    target.mTextHint = null;
    target.mLeftText = null;
  }
}
