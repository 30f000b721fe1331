/*
 * Butter Knife binding for InkMessageItemFactory.MyItem: the constructor finds each required view
 * by id under the item's root, checks its type and assigns it to the item's fields. unbind nulls
 * them so the item no longer references the views. Field names differ from ids in places; for
 * example, mSbTime is bound to tv_time.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class InkMessageItemFactory$MyItem_ViewBinding implements Unbinder {
  private InkMessageItemFactory.MyItem target;

  @UiThread
  public InkMessageItemFactory$MyItem_ViewBinding(InkMessageItemFactory.MyItem target,
      View source) {
    this.target = target;

    target.mSbTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mSbTime'", TextView.class);
    target.mIvPoster = Utils.findRequiredViewAsType(source, R.id.imgPoster, "field 'mIvPoster'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_jump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InkMessageItemFactory.MyItem target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbTime = null;
    target.mIvPoster = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.tv_type = null;
    target.tv_jump = null;
    target.llContent = null;
  }
}
