/*
 * Binds the fragment's three views from the source view and routes clicks on the title group
 * through a debouncing listener to categoryTitleClick. unbind clears those fields and the
 * listener, then lets the base class unbind.
 */
package com.sina.anime.ui.fragment.home.category;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment_ViewBinding;
import com.sina.anime.widget.xrv.XRecyclerView;

public class HomeCategoryFragment_ViewBinding extends BaseAndroidFragment_ViewBinding {
    private HomeCategoryFragment target;

    /**
     * The title group view is kept so that unbind can detach its click listener.
     */
    private View groupCategoryTitleView;

    @UiThread
    public HomeCategoryFragment_ViewBinding(final HomeCategoryFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mCategoryList = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'mCategoryList'", XRecyclerView.class);
        // A single lookup serves both the mGroupCategoryTitle field and the click binding.
        view = Utils.findRequiredView(source, R.id.group_category_title, "field 'mGroupCategoryTitle' and method 'categoryTitleClick'");
        target.mGroupCategoryTitle = Utils.castView(view, R.id.group_category_title, "field 'mGroupCategoryTitle'", LinearLayout.class);
        groupCategoryTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.categoryTitleClick();
            }
        });
        target.mNowTitle = Utils.findRequiredViewAsType(source, R.id.now_title, "field 'mNowTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeCategoryFragment target = this.target;
        // Calling unbind a second time throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryList = null;
        target.mGroupCategoryTitle = null;
        target.mNowTitle = null;

        groupCategoryTitleView.setOnClickListener(null);
        groupCategoryTitleView = null;

        super.unbind();
    }
}
