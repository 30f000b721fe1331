/*
 * Binds the five views of a home category cell: the constructor looks up each view by id in the
 * inflated row and stores it in the matching CategoryItem field, and unbind clears those fields
 * again. ButterKnife's Utils throws, naming the field, when an id is missing or the view has the
 * wrong type, so the row layout must supply all five ids.
 */
package com.sina.anime.ui.factory.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class HomeCategoryItemFactory$CategoryItem_ViewBinding implements Unbinder {
    private HomeCategoryItemFactory.CategoryItem target;

    @UiThread
    public HomeCategoryItemFactory$CategoryItem_ViewBinding(HomeCategoryItemFactory.CategoryItem target, View source) {
        this.target = target;

        target.left_padding = Utils.findRequiredView(source, R.id.left_padding, "field 'left_padding'");
        target.right_padding = Utils.findRequiredView(source, R.id.right_padding, "field 'right_padding'");
        target.image_comic = Utils.findRequiredViewAsType(source, R.id.image_comic, "field 'image_comic'", ImageView.class);
        target.tv_comic_name = Utils.findRequiredViewAsType(source, R.id.tv_comic_name, "field 'tv_comic_name'", TextView.class);
        target.tv_comic_desc = Utils.findRequiredViewAsType(source, R.id.tv_comic_desc, "field 'tv_comic_desc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryItemFactory.CategoryItem target = this.target;
        // A second unbind finds target already null and fails here rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_padding = null;
        target.right_padding = null;
        target.image_comic = null;
        target.tv_comic_name = null;
        target.tv_comic_desc = null;
    }
}
