/*
 * Binds CommonRefreshFooter's progress image and hint text from the source view by id, each lookup
 * requiring the view to exist with the expected type; unbind nulls both fields and the stored
 * target, and a second call throws IllegalStateException because the target is already gone.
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

public class CommonRefreshFooter_ViewBinding implements Unbinder {
  private CommonRefreshFooter target;

  @UiThread
  public CommonRefreshFooter_ViewBinding(CommonRefreshFooter target, View source) {
    this.target = target;

    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ImageView.class);
    target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRefreshFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProgress = null;
    target.mTextHint = null;
  }
}
