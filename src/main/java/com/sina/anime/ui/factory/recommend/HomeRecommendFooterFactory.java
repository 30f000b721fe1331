/*
 * Provides the footer row of the home recommend list. isTarget accepts every object, so this
 * factory matches whatever item it is asked about. The row has two buttons: one scrolls the
 * enclosing RecyclerView back to the top, and the other opens the category screen. Both ignore
 * taps that ClickUtil reports as too fast.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.tortetor.common.utils.ClickUtil;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class HomeRecommendFooterFactory extends AssemblyRecyclerItemFactory<HomeRecommendFooterFactory.Item> {

    @Override
    public Item createAssemblyItem(ViewGroup parent) {
        return new Item(R.layout.item_home_recommend_footer, parent);
    }

    @Override
    public boolean isTarget(Object o) {
        return true;
    }


    public class Item extends AssemblyRecyclerItem<Object> {

        public Item(View itemView) {
            super(itemView);
        }

        public Item(int resourceId, ViewGroup parent) {
            super(resourceId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            getItemView().findViewById(R.id.footerBtn1).setOnClickListener(this::scrollToTop);
            getItemView().findViewById(R.id.footerBtn2).setOnClickListener(view -> {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                HomeCategoryActivity.launch(context, false, "推荐");
            });
        }

        /**
         * Assumes the row's direct parent is the RecyclerView; a detached row has no parent, and
         * the scroll call would then fail.
         */
        private void scrollToTop(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            ((RecyclerView) getItemView().getParent()).scrollToPosition(0);
        }

        /**
         * There is no per-item data, so the footer looks the same for every bound object.
         */
        @Override
        protected void onSetData(int i, Object bean) {

        }
    }
}
