/*
 * Builds a placeholder row. createAssemblyItem wraps a bare View with no layout, and configuration
 * and data binding both do nothing, so the row shows nothing whatever it receives.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

/**
 * 兜底：匹配任意数据，显示一个空视图
 */

public class RecommendEmptyFactory extends AssemblyRecyclerItemFactory<RecommendEmptyFactory.MyItem> {

    @Override
    public boolean isTarget(Object o) {
        // instanceof Object is true for every non-null value and false for null, so only null
        // items are refused.
        return o instanceof Object;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(new View(parent.getContext()));
    }

    public class MyItem extends AssemblyRecyclerItem<Object> {

        public MyItem(View itemView) {
            super(itemView);
        }

        @Override
        protected void onConfigViews(Context context) {

        }

        @Override
        protected void onSetData(int i, Object bean) {

        }
    }
}
