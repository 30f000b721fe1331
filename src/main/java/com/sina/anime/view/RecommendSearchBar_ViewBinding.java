/*
 * Fills RecommendSearchBar's three view fields by looking up their ids in the given view, and
 * fails if any view is missing or of the wrong type; unbind clears the fields again.
 */
package com.sina.anime.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class RecommendSearchBar_ViewBinding implements Unbinder {
    private RecommendSearchBar target;

    @UiThread
    public RecommendSearchBar_ViewBinding(RecommendSearchBar target) {
        // The bar is its own source, so the lookups search the bar's own children.
        this(target, target);
    }

    @UiThread
    public RecommendSearchBar_ViewBinding(RecommendSearchBar target, View source) {
        this.target = target;

        target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'mImgSearch'", ImageView.class);
        target.mTextTop = Utils.findRequiredViewAsType(source, R.id.textTop, "field 'mTextTop'", TextView.class);
        target.mTextBottom = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'mTextBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendSearchBar target = this.target;
        // Calling unbind a second time throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgSearch = null;
        target.mTextTop = null;
        target.mTextBottom = null;
    }
}
