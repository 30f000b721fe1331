/*
 * Shows a recommendation ranking card as a tab strip over a view pager, with one page per ranking
 * list. The adapter routes each RecommendRankBean to this factory. Each item binds its views and
 * builds its pager adapter once, in onConfigViews. On each onSetData it swaps in the bean's
 * rankList and reattaches the tab strip so the tabs match the new pages. Tab titles come from
 * tabList at the same index, so tabList must have at least as many entries as rankList.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.bean.recommend.home.RecommendRankBean;
import com.weibo.comic.lite.R;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyPagerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class RecommendRankFactory extends AssemblyRecyclerItemFactory {

    @Override
    public AssemblyRecyclerItem createAssemblyItem(ViewGroup parent) {
        return createItem(parent);
    }

    @Override
    public boolean isTarget(Object data) {
        return data instanceof RecommendRankBean;
    }

    public class MyItem extends AssemblyRecyclerItem<RecommendRankBean> {
        @BindView(R.id.rk)
        SmartTabLayout mTab;
        @BindView(R.id.x4)
        ViewPager mViewPager;
        @BindView(R.id.oz)
        ConstraintLayout mRootView;
        private AssemblyPagerAdapter pagerAdapter;
        private Context context;

        @Override
        protected void onFindViews() {
            // View binding happens here, so the fields are set before onConfigViews uses
            // mViewPager.
            super.onFindViews();
            ButterKnife.bind(this, getItemView());
        }

        public MyItem(int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onConfigViews(Context context) {
            this.context = context;
            // The adapter starts with no data and gets its pages in onSetData. Titles are looked
            // up in the currently bound bean on each call, so they follow rebinding.
            pagerAdapter = new AssemblyPagerAdapter((List) null) {
                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return MyItem.this.getData().tabList.get(position);
                }
            };

            // Pages are produced by this one item factory for every entry in rankList.
            pagerAdapter.addItemFactory(new RankPageListener());
            mViewPager.setAdapter(pagerAdapter);
        }

        @Override
        protected void onSetData(int position, RecommendRankBean data) {
            // The data is set before setViewPager, so the tab strip builds its tabs from the new
            // page count and titles.
            pagerAdapter.setDataList(data.rankList);
            mTab.setViewPager(mViewPager);
        }



    }


    /**
     * Every item uses the same ranking-card layout, which must contain the three ids bound above.
     */
    public RecommendRankFactory.MyItem createItem(ViewGroup parent) {
        return new RecommendRankFactory.MyItem(R.layout.eh, parent);
    }
}
