/*
 * Connects SearchResultFragment's list field to the recyclerView view in the layout and clears it
 * on unbind; the base binding handles the inherited fields.
 */
package com.sina.anime.ui.fragment.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class SearchResultFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
    private SearchResultFragment target;

    @UiThread
    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        super(target, source);

        this.target = target;

        // Fails if the layout has no view with that id, or if that view is not an XRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
