/*
 * Connects a SearchHomeFragment to its inflated layout. Each required view is found by id in the
 * source view and stored in the fragment's fields. The clear and refresh icons get debounced
 * listeners that call the fragment's single onClick, which tells them apart by view id. unbind
 * clears the fields, detaches both listeners and then the base binding, and throws if called a
 * second time.
 */
package com.sina.anime.ui.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.view.flexBox.FlexLayoutView;

public class SearchHomeFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private SearchHomeFragment target;

  /**
   * Kept only so unbind can remove the listener from the clear icon; the refresh field below
   * serves the same role.
   */
  private View imgClearClickView;

  private View imgRefreshClickView;

  /**
   * The base constructor binds inherited views first; every lookup here is required, so a missing
   * id or wrong view type fails the binding at once rather than leaving a null field.
   */
  @UiThread
  public SearchHomeFragment_ViewBinding(final SearchHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchRecommendTag = Utils.findRequiredViewAsType(source, R.id.searchRecommendTag, "field 'mSearchRecommendTag'", FlexLayoutView.class);
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'mImgClear' and method 'onClick'");
    target.mImgClear = Utils.castView(view, R.id.imgClear, "field 'mImgClear'", ImageView.class);
    imgClearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchHistory = Utils.findRequiredViewAsType(source, R.id.searchHistory, "field 'mSearchHistory'", FlexLayoutView.class);
    target.mSearchBlockHistory = Utils.findRequiredViewAsType(source, R.id.searchBlockHistory, "field 'mSearchBlockHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgRefresh, "field 'mImgRefresh' and method 'onClick'");
    target.mImgRefresh = Utils.castView(view, R.id.imgRefresh, "field 'mImgRefresh'", ImageView.class);
    imgRefreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchHot = Utils.findRequiredViewAsType(source, R.id.searchHot, "field 'mSearchHot'", RecyclerView.class);
    target.mSearchBlockHot = Utils.findRequiredViewAsType(source, R.id.searchBlockHot, "field 'mSearchBlockHot'", LinearLayout.class);
    target.mSearchHome = Utils.findRequiredViewAsType(source, R.id.searchHome, "field 'mSearchHome'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRecommendTag = null;
    target.mImgClear = null;
    target.mSearchHistory = null;
    target.mSearchBlockHistory = null;
    target.mImgRefresh = null;
    target.mSearchHot = null;
    target.mSearchBlockHot = null;
    target.mSearchHome = null;

    // Listeners are detached so the views no longer call onClick on a fragment whose fields are
    // now null.
    imgClearClickView.setOnClickListener(null);
    imgClearClickView = null;
    imgRefreshClickView.setOnClickListener(null);
    imgRefreshClickView = null;

    super.unbind();
  }
}
