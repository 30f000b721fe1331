/*
 * Connects each ComicDetailNewHeader field marked @BindView to its view under a source view, and
 * clears those fields again on unbind. ButterKnife.bind(this) in the header resolves to this
 * class, with the header itself as the source. Every lookup is required, so an id missing from the
 * layout or a view of the wrong type fails, and the message names the field.
 */
package com.sina.anime.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.tortetor.common.view.InkImageView;

public class ComicDetailNewHeader_ViewBinding implements Unbinder {
  private ComicDetailNewHeader target;

  @UiThread
  public ComicDetailNewHeader_ViewBinding(ComicDetailNewHeader target) {
    // Uses the header itself as the root to search for ids.
    this(target, target);
  }

  @UiThread
  public ComicDetailNewHeader_ViewBinding(ComicDetailNewHeader target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the field's type; mTitleGroup below is kept
    // as a plain View.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", InkImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTextName'", TextView.class);
    target.mTextImage = Utils.findRequiredViewAsType(source, R.id.textImage, "field 'mTextImage'", ImageView.class);
    target.mTextclassifiy = Utils.findRequiredViewAsType(source, R.id.textclassifiy, "field 'mTextclassifiy'", TextView.class);
    target.mTitleGroup = Utils.findRequiredView(source, R.id.group, "field 'mTitleGroup'");
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", TextView.class);
    target.followCount = Utils.findRequiredViewAsType(source, R.id.followCount, "field 'followCount'", TextView.class);
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.imgFollow, "field 'imgFollow'", ImageView.class);
    target.mImgVipLft = Utils.findRequiredViewAsType(source, R.id.imgVipLft, "field 'mImgVipLft'", ImageView.class);
    target.tvVipHint = Utils.findRequiredViewAsType(source, R.id.tvVipHint, "field 'tvVipHint'", TextView.class);
    target.imgVipRight = Utils.findRequiredViewAsType(source, R.id.imgVipRight, "field 'imgVipRight'", ImageView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rlVip, "field 'rlVip'", RelativeLayout.class);
    target.mDetailHeaderReadBtn = Utils.findRequiredViewAsType(source, R.id.detailHeaderReadBtn, "field 'mDetailHeaderReadBtn'", TextView.class);
    target.mLlReaderAndFav = Utils.findRequiredViewAsType(source, R.id.llReaderAndFav, "field 'mLlReaderAndFav'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second unbind throws IllegalStateException; after that
    // every bound field of the header is null.
    ComicDetailNewHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTextName = null;
    target.mTextImage = null;
    target.mTextclassifiy = null;
    target.mTitleGroup = null;
    target.followBtn = null;
    target.followCount = null;
    target.imgFollow = null;
    target.mImgVipLft = null;
    target.tvVipHint = null;
    target.imgVipRight = null;
    target.rlVip = null;
    target.mDetailHeaderReadBtn = null;
    target.mLlReaderAndFav = null;
  }
}
