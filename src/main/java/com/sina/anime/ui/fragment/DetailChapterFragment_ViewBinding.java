/*
 * ButterKnife binding for DetailChapterFragment. The constructor finds the chapter RecyclerView by
 * id and assigns it to mRecyclerView, and unbind sets that field to null before calling the base
 * unbind.
 */
package com.sina.anime.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;

public class DetailChapterFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private DetailChapterFragment target;

  @UiThread
  public DetailChapterFragment_ViewBinding(DetailChapterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_innerscrollview, "field 'mRecyclerView'", RecyclerView.class);

  }

  @Override
  public void unbind() {
    DetailChapterFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
