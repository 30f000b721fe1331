/*
 * Supplies the recycler row for RecommendBean entries in search results. The adapter asks isTarget
 * which objects this factory handles, then calls createAssemblyItem to inflate factory_search_tag.
 * MyItem binds its flex-layout tag view through ButterKnife once its views are found. The factory
 * also keeps a reference to the last row it created.
 */
package com.sina.anime.ui.factory.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.sign.WelfareListBean;
import com.sina.anime.view.flexBox.FlexLayoutView;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SearchHotFactory extends AssemblyRecyclerItemFactory<SearchHotFactory.MyItem> {

    @Override
    public boolean isTarget(Object o) {
        return o instanceof RecommendBean;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup viewGroup) {
        // Each call overwrites myItem, so it only points at the most recently inflated row, not at
        // every row the adapter holds.
        return myItem = new MyItem(R.layout.factory_search_tag, viewGroup);
    }

    public MyItem myItem;


    public class MyItem extends AssemblyRecyclerItem<RecommendBean> {
        @BindView(R.id.searchRecommendTag)
        FlexLayoutView mSearchRecommendTag;
        private Context mContext;
        private AssemblyRecyclerAdapter adapter;

        public MyItem(View view) {
            super(view);
        }

        public MyItem(int layoutResId, ViewGroup parent) {
            super(layoutResId, parent);
        }
        @Override
        protected void onFindViews() {
            super.onFindViews();
            ButterKnife.bind(this, getItemView());
        }
        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
        }

        @Override
        protected void onSetData(int i, RecommendBean welfareListBean) {

        }
    }
}
