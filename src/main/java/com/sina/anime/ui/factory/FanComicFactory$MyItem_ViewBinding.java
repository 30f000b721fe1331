/*
 * Binds the views of one FanComicFactory.MyItem row into its fields and clears them on unbind. The
 * constructor finds each of the six views by id under the source view. All six are required
 * lookups, so any missing id makes ButterKnife fail. unbind nulls the same fields, and the class
 * refuses a second unbind.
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
import com.tortetor.common.view.InkImageView;

public class FanComicFactory$MyItem_ViewBinding implements Unbinder {
  private FanComicFactory.MyItem target;

  @UiThread
  public FanComicFactory$MyItem_ViewBinding(FanComicFactory.MyItem target, View source) {
    this.target = target;

    target.mImgComicCover = Utils.findRequiredViewAsType(source, R.id.imgComicCover, "field 'mImgComicCover'", InkImageView.class);
    target.mTvComicName = Utils.findRequiredViewAsType(source, R.id.tvComicName, "field 'mTvComicName'", TextView.class);
    target.mTvComicTypeOrDes = Utils.findRequiredViewAsType(source, R.id.tvComicTypeOrDes, "field 'mTvComicTypeOrDes'", TextView.class);
    target.imgX = Utils.findRequiredViewAsType(source, R.id.imgX, "field 'imgX'", ImageView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", TextView.class);
    target.bgEdit = Utils.findRequiredView(source, R.id.bgEdit, "field 'bgEdit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FanComicFactory.MyItem target = this.target;
    // Only one unbind per binding is allowed. A repeat throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgComicCover = null;
    target.mTvComicName = null;
    target.mTvComicTypeOrDes = null;
    target.imgX = null;
    target.iv_tag = null;
    target.bgEdit = null;
  }
}
