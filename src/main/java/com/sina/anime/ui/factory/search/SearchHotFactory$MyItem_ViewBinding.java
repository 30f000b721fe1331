/*
 * Connects a SearchHotFactory.MyItem to its layout: the constructor finds the searchRecommendTag
 * view in the given root and stores it in the item's field, and unbind clears that field again.
 * ButterKnife.bind in MyItem.onFindViews creates this binding.
 */
package com.sina.anime.ui.factory.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.view.flexBox.FlexLayoutView;

public class SearchHotFactory$MyItem_ViewBinding implements Unbinder {
    private SearchHotFactory.MyItem target;

    @UiThread
    public SearchHotFactory$MyItem_ViewBinding(SearchHotFactory.MyItem target, View source) {
        this.target = target;

        target.mSearchRecommendTag = Utils.findRequiredViewAsType(source, R.id.searchRecommendTag, "field 'mSearchRecommendTag'", FlexLayoutView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchHotFactory.MyItem target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchRecommendTag = null;
    }
}
