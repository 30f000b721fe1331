/*
 * Binds the cover, title and description views of SuperRecommendSubFactory.MyItem from the
 * inflated item, and nulls them again in unbind(), which may run only once.
 */
package com.sina.anime.ui.factory.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.InkImageView;

public class SuperRecommendSubFactory$MyItem_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which makes a second call throw.
   */
  private SuperRecommendSubFactory.MyItem target;

  @UiThread
  public SuperRecommendSubFactory$MyItem_ViewBinding(SuperRecommendSubFactory.MyItem target,
      View source) {
    this.target = target;

    // Fails with an exception naming the field if imgCover is missing or is not an InkImageView.
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'mImgCover'", InkImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.textDes, "field 'mTextDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperRecommendSubFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCover = null;
    target.mTextTitle = null;
    target.mTextDes = null;
  }
}
