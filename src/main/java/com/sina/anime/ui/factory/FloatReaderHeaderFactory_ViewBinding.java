/*
 * Butter Knife binding for FloatReaderHeaderFactory: the constructor looks up each required view
 * by id under the given source view and assigns it to the factory's package-visible fields. unbind
 * clears those fields again. A missing view, or one that is not a TextView where a TextView is
 * required, makes the lookup fail, and the quoted field name appears in the error.
 */
package com.sina.anime.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class FloatReaderHeaderFactory_ViewBinding implements Unbinder {
  private FloatReaderHeaderFactory target;

  @UiThread
  public FloatReaderHeaderFactory_ViewBinding(FloatReaderHeaderFactory target, View source) {
    this.target = target;

    target.mComicTitle = Utils.findRequiredViewAsType(source, R.id.comicTitle, "field 'mComicTitle'", TextView.class);
    // scrollView, mClose and mEmptyView are bound as plain View, so any view type is accepted for
    // those ids.
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.chapterTitle, "field 'mChapterTitle'", TextView.class);
    target.mBtnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'mBtnDetail'", TextView.class);
    target.mClose = Utils.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'mTvLabel'", TextView.class);
    target.mFavView = Utils.findRequiredViewAsType(source, R.id.favView, "field 'mFavView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatReaderHeaderFactory target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComicTitle = null;
    target.scrollView = null;
    target.mDes = null;
    target.mChapterTitle = null;
    target.mBtnDetail = null;
    target.mClose = null;
    target.mEmptyView = null;
    target.mTvLabel = null;
    target.mFavView = null;
  }
}
