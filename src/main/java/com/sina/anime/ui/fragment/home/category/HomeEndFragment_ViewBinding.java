/*
 * Binds the fragment's three views from the inflated layout and routes clicks on the title bar to
 * categoryTitleClick through a debouncing listener. unbind undoes this in reverse: it clears the
 * fragment's fields, removes the click listener, and then lets the base binding clean up.
 */
package com.sina.anime.ui.fragment.home.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.weibo.comic.lite.R;

public class HomeEndFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  private HomeEndFragment target;

  /**
   * The clicked view is kept here so unbind can remove its listener after the fragment's own field
   * has been nulled.
   */
  private View groupCategoryTitleView;

  @UiThread
  public HomeEndFragment_ViewBinding(final HomeEndFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.p3, "field 'mCategoryList'", XRecyclerView.class);
    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.hi, "field 'mGroupCategoryTitle' and method 'categoryTitleClick'");
    target.mGroupCategoryTitle = Utils.castView(view, R.id.hi, "field 'mGroupCategoryTitle'", LinearLayout.class);
    groupCategoryTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.categoryTitleClick();
      }
    });
    target.mNowTitle = Utils.findRequiredViewAsType(source, R.id.lu, "field 'mNowTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeEndFragment target = this.target;
    // Because target is cleared on the next line, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryList = null;
    target.mGroupCategoryTitle = null;
    target.mNowTitle = null;

    groupCategoryTitleView.setOnClickListener(null);
    groupCategoryTitleView = null;

    // The base class unbinds last, after this subclass has released its own views.
    super.unbind();
  }
}
