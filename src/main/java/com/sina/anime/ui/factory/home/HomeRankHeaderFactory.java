/*
 * Supplies the update-time header of the home ranking list. isTarget accepts any String, and
 * createAssemblyItem inflates a fixed layout. The item binds no views and ignores its data, so the
 * header shows only what the layout itself contains.
 */
package com.sina.anime.ui.factory.home;

import android.content.Context;
import android.view.ViewGroup;

import com.sina.anime.R;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeRankHeaderFactory extends AssemblyRecyclerItemFactory<HomeRankHeaderFactory.HomeRankHeaderItem> {

    public HomeRankHeaderFactory() {
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof String;
    }

    @Override
    public HomeRankHeaderItem createAssemblyItem(ViewGroup parent) {
        return new HomeRankHeaderItem(R.layout.item_home_rank_update_time_header, parent);
    }

    class HomeRankHeaderItem extends AssemblyRecyclerItem<String> {
        public HomeRankHeaderItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int i, String s) {

        }
    }
}
