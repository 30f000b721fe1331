/*
 * Connects the recommend-page top banner row to its layout. The constructor finds nine views in
 * the inflated row: the banner, the empty placeholder, four navigation texts, the bottom bar, and
 * the sign and treasure images. It assigns each to the matching field and throws if an id is
 * absent or has an unexpected type. unbind clears every one of these fields along with the stored
 * target.
 */
package com.sina.anime.ui.factory.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.youth.banner.Banner;

public class RecommendTopBannerFactory$MyItem_ViewBinding  implements Unbinder {
  private RecommendTopBannerFactory.MyItem target;

  @UiThread
  public RecommendTopBannerFactory$MyItem_ViewBinding(RecommendTopBannerFactory.MyItem target,
      View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    // emptyHolder is taken as a plain View, so no type check applies to it.
    target.emptyHolder = Utils.findRequiredView(source, R.id.emptyHolder, "field 'emptyHolder'");
    target.mTextNavCategory = Utils.findRequiredViewAsType(source, R.id.textNavCategory, "field 'mTextNavCategory'", TextView.class);
    target.mTextNavOver = Utils.findRequiredViewAsType(source, R.id.textNavOver, "field 'mTextNavOver'", TextView.class);
    target.mTextNavRank = Utils.findRequiredViewAsType(source, R.id.textNavRank, "field 'mTextNavRank'", TextView.class);
    target.mTextNavHistory = Utils.findRequiredViewAsType(source, R.id.textNavHistory, "field 'mTextNavHistory'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mImgSign = Utils.findRequiredViewAsType(source, R.id.imgSign, "field 'mImgSign'", ImageView.class);
    target.imgWaBao = Utils.findRequiredViewAsType(source, R.id.imgWaBao, "field 'imgWaBao'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTopBannerFactory.MyItem target = this.target;
    // The target is cleared before the views, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.emptyHolder = null;
    target.mTextNavCategory = null;
    target.mTextNavOver = null;
    target.mTextNavRank = null;
    target.mTextNavHistory = null;
    target.mLlBottom = null;
    target.mImgSign = null;
    target.imgWaBao = null;
  }
}
