/*
 * Binds the six views of a home ranking row: the constructor finds each view by id in the inflated
 * row, checks its type and stores it in the matching HomeRankItem field, and unbind nulls them
 * all. ButterKnife's Utils throws, naming the field, when an id is missing or the view has another
 * type, so the row layout has to provide every one of these ids.
 */
package com.sina.anime.ui.factory.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.anime.R;

public class HomeRankItemFactory$HomeRankItem_ViewBinding implements Unbinder {
    private HomeRankItemFactory.HomeRankItem target;

    @UiThread
    public HomeRankItemFactory$HomeRankItem_ViewBinding(HomeRankItemFactory.HomeRankItem target, View source) {
        this.target = target;

        target.image_comic = Utils.findRequiredViewAsType(source, R.id.image_comic, "field 'image_comic'", ImageView.class);
        target.tv_comic_title = Utils.findRequiredViewAsType(source, R.id.tv_comic_title, "field 'tv_comic_title'", TextView.class);
        target.tv_comic_author = Utils.findRequiredViewAsType(source, R.id.tv_comic_author, "field 'tv_comic_author'", TextView.class);
        target.tv_comic_update = Utils.findRequiredViewAsType(source, R.id.tv_comic_update, "field 'tv_comic_update'", TextView.class);
        target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
        target.group_cate = Utils.findRequiredViewAsType(source, R.id.group_cate, "field 'group_cate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeRankItemFactory.HomeRankItem target = this.target;
        // Calling unbind twice fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_comic = null;
        target.tv_comic_title = null;
        target.tv_comic_author = null;
        target.tv_comic_update = null;
        target.iv_rank = null;
        target.group_cate = null;
    }
}
