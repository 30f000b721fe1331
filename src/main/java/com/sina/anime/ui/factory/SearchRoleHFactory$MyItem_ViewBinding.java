/*
 * Binds the three views of a SearchRoleHFactory.MyItem row by id and clears them again. The
 * constructor fills mViewSquare as a plain View and checks the type of the other two. unbind nulls
 * all three fields and the target, and it throws if it is called a second time.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class SearchRoleHFactory$MyItem_ViewBinding implements Unbinder {
  private SearchRoleHFactory.MyItem target;

  @UiThread
  public SearchRoleHFactory$MyItem_ViewBinding(SearchRoleHFactory.MyItem target, View source) {
    this.target = target;

    // Plain lookup with no type check, since the field is declared as View.
    target.mViewSquare = Utils.findRequiredView(source, R.id.viewSquare, "field 'mViewSquare'");
    target.mImgPoster = Utils.findRequiredViewAsType(source, R.id.imgPoster, "field 'mImgPoster'", ImageView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'mTextDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRoleHFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSquare = null;
    target.mImgPoster = null;
    target.mTextDes = null;
  }
}
