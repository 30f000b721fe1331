/*
 * Attaches the divider, title text and arrow image of a section-title row to
 * SearchBlockTitleFactory.MyItem. ButterKnife.bind in MyItem.onFindViews finds this binder by
 * name, and unbind clears the three fields once.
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

public class SearchBlockTitleFactory$MyItem_ViewBinding implements Unbinder {
  private SearchBlockTitleFactory.MyItem target;

  @UiThread
  public SearchBlockTitleFactory$MyItem_ViewBinding(SearchBlockTitleFactory.MyItem target,
      View source) {
    this.target = target;

    // The divider is looked up as a plain View, so any view class at that id is accepted, unlike
    // the typed lookups below.
    target.mViewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'mViewLine'");
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'mTextTitle'", TextView.class);
    target.mImgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'mImgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchBlockTitleFactory.MyItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLine = null;
    target.mTextTitle = null;
    target.mImgArrow = null;
  }
}
