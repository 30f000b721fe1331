/*
 * Assigns TwoLevelRefreshHeader's small image, hint text and progress image from source by id,
 * throwing if any is missing or of another type, and keeps the target so unbind can later null
 * those three fields. After one unbind the target is cleared, so a further call throws
 * IllegalStateException rather than touching the header again.
 */
package com.sina.anime.view.refresh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.comic.lite.R;

public class TwoLevelRefreshHeader_ViewBinding implements Unbinder {
  private TwoLevelRefreshHeader target;

  @UiThread
  public TwoLevelRefreshHeader_ViewBinding(TwoLevelRefreshHeader target, View source) {
    this.target = target;

    target.mImgSmall = Utils.findRequiredViewAsType(source, R.id.img_small, "field 'mImgSmall'", ImageView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoLevelRefreshHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSmall = null;
    target.mTextHint = null;
    target.mImgProgress = null;
  }
}
