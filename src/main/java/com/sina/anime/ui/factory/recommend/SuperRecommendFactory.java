/*
 * Renders non-banner LocationBean entries as recommendation cards. Each card has a title row,
 * optional rank tabs, "more" and "change" buttons, and a nested RecyclerView of RecommendBean
 * items drawn by SuperRecommendSubFactory. For each card's location style, HomeRecommendHelper
 * supplies a config bean, and onSetData uses it to set visibility, margins, paddings and the
 * nested layout manager. The nested adapter's item count is capped by the helper's count for that
 * style. All cards share one RecycledViewPool and one sub-factory. The tab listener is copied into
 * each card when the card is configured, but the recommend-click listener is read at click time.
 */
package com.sina.anime.ui.factory.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.HomeRecommendConfigBean;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.control.TouchViewHelper;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.control.exposure.ExposureRecyclerAdapter;
import com.sina.anime.control.recommend.HomeRecommendHelper;
import com.sina.anime.ui.activity.MoreActivity;
import com.sina.anime.ui.activity.home.rank.HomeRankActivity;
import com.sina.anime.ui.activity.user.BrowsingActivity;
import com.sina.anime.ui.listener.BtnEffectTouchListener;
import com.sina.anime.ui.listener.OnRecommendItemClickListener;
import com.sina.anime.view.TabRankView;
import com.tortetor.common.lock.statistic.PageLogHelper;
import com.tortetor.common.utils.AnimUtil;
import com.tortetor.common.utils.ClickUtil;

import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class SuperRecommendFactory extends AssemblyRecyclerItemFactory<SuperRecommendFactory.MyItem> {
    /**
     * Passed to every nested ExposureRecyclerAdapter created in onConfigViews.
     */
    PageLogHelper.PageContext pageLogContext;

    private OnRecommendItemClickListener onRecommendItemClickListener;

    /**
     * Shared by all cards' nested RecyclerViews, so sub-item views scrolled off in one card can be
     * reused in another.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * A single sub-factory instance is registered on every card's nested adapter.
     */
    private final SuperRecommendSubFactory superRecommendSubFactory = new SuperRecommendSubFactory();
    /**
     * Read once per card in onConfigViews, so it must be set before cards are created; later
     * changes do not reach cards that already exist.
     */
    public TabRankView.OnTabClickListener onTabClickListener;

    public SuperRecommendFactory(PageLogHelper.PageContext pageLogContext) {
        this.pageLogContext = pageLogContext;
    }

    @Override
    public boolean isTarget(Object data) {
        // Rejects anything that is not a LocationBean, and LocationBeans flagged as banners.
        return data instanceof LocationBean && !((LocationBean) data).isBanner();
    }

    /**
     * Returns this so it can be chained after the constructor. The listener is looked up on each
     * click, so setting it late still takes effect.
     */
    public SuperRecommendFactory setOnRecommendItemClickListener(OnRecommendItemClickListener onRecommendItemClickListener) {
        this.onRecommendItemClickListener = onRecommendItemClickListener;
        return this;
    }

    public void setOnTabClickListener(TabRankView.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public MyItem createAssemblyItem(ViewGroup parent) {
        return new MyItem(R.layout.item_recommed_sq, parent);
    }

    /**
     * One card view holder. Views are bound in onFindViews, listeners and the nested adapter are
     * set up once in onConfigViews, and onSetData reapplies layout and data on every bind.
     */
    public class MyItem extends AssemblyRecyclerItem<LocationBean> {
        @BindView(R.id.textTitleMore)
        TextView mTextTitleMore;
        @BindView(R.id.textTitleDes)
        TextView mTextTitleDes;
        @BindView(R.id.textTitle)
        TextView mTextTitle;
        @BindView(R.id.recyclerView)
        RecyclerView mRecyclerView;
        @BindView(R.id.llChange)
        LinearLayout mLlChange;
        @BindView(R.id.imgRefresh)
        ImageView mImgRefresh;
        @BindView(R.id.llMore)
        LinearLayout mLlMore;
        @BindView(R.id.tabContainer)
        TabRankView mTabContainer;
        @BindView(R.id.viewWhite)
        View mViewWhite;
        @BindView(R.id.textMore2)
        TextView mTextMore2;
        @BindView(R.id.btnContainer)
        LinearLayout mBtnContainer;
        @BindView(R.id.rootView)
        ConstraintLayout mRootView;

        /**
         * Stored in onConfigViews and used by the rank-button click.
         */
        private Context mContext;

        /**
         * A location_style of -2 opens BrowsingActivity; every other style opens MoreActivity with
         * the location's names and id.
         */
        private void onTitleMoreClicked(Context mContext, View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            if (getData().location_style == -2) {
                BrowsingActivity.start(mContext);
            } else {
                MoreActivity.launch(mContext, getData().location_cn, getData().location_en, getData().location_id);
            }
        }

        private void openMoreActivity(Context mContext, View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }

            MoreActivity.launch(mContext, getData().location_cn, getData().location_en, getData().location_id);
        }

        /**
         * Hands the bound bean and its adapter position to the listener, if one is set. The
         * refresh icon spins from 0 to 360 degrees with duration 800 even when no listener is set.
         */
        private void onChangeClicked(View view) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            if (onRecommendItemClickListener != null) {
                onRecommendItemClickListener.onReplaceClicked(getData(), getAdapterPosition());
            }
            AnimUtil.rotate(mImgRefresh, 0.0F, 360.0F, 800);
        }

        /**
         * Created once per card in onConfigViews; onSetData only swaps its data list.
         */
        private AssemblyRecyclerAdapter adapter;

        public MyItem(View itemView) {
            super(itemView);
        }

        public MyItem(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
        }

        @Override
        protected void onFindViews() {
            super.onFindViews();
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            // The click lambdas below capture the context parameter directly.
            this.mContext = context;
            TouchViewHelper.makeHalfAlphaView(mLlChange, mLlMore, mTextTitleMore);
            mRecyclerView.setItemViewCacheSize(1);
            mRecyclerView.setDrawingCacheEnabled(true);
            mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // Sharing the factory-wide pool works because every nested adapter registers the same
            // sub-factory.
            mRecyclerView.setRecycledViewPool(recycledViewPool);

            // Starts with no list. getItemCount reads the bound LocationBean instead of the
            // adapter's own list, so the cap follows the card's style. For example, a style count
            // of 6 with 10 sub-items reports 6, while a count of 0 or less reports all 10.
            adapter = new ExposureRecyclerAdapter(pageLogContext, (List) null) {
                @Override
                public int getItemCount() {
                    int count = HomeRecommendHelper.getItemCount(MyItem.this.getData().location_style);
                    if (count > 0) {
                        return Math.min(MyItem.this.getData().mRecommendSubItemList.size(), count);
                    }
                    return MyItem.this.getData().mRecommendSubItemList.size();
                }
            };
            adapter.addItemFactory(superRecommendSubFactory);
            mRecyclerView.setAdapter(adapter);

            mTextTitleMore.setOnClickListener(view -> onTitleMoreClicked(context, view));
            mLlMore.setOnClickListener(view -> openMoreActivity(context, view));
            mLlChange.setOnClickListener(this::onChangeClicked);
            mTextMore2.setOnTouchListener(new BtnEffectTouchListener());
            mTextMore2.setOnClickListener(v -> {
                if (!ClickUtil.isFastClick()) {
                    // Opens the rank screen with a fixed label argument; fast repeat taps are
                    // ignored.
                    HomeRankActivity.launch(mContext, "推荐");
                }
            });
            mTabContainer.setOnTabClickListener(onTabClickListener);

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Exposure is checked only while the nested list scrolls horizontally through
                    // a LinearLayoutManager (or a subclass). Vertical or other layouts skip it.
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        if (linearLayoutManager != null && linearLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                            ExposureManager.getInstance(ExposureLocation.HOME_RECOMMEND).checkExpose();
                        }
                    }
                }
            });
        }

        @Override
        protected void onSetData(int i, LocationBean locationBean) {
            // The card-level config is always requested with position 0; the sub-factory requests
            // it with each sub-item's position.
            HomeRecommendConfigBean mHomeRecommendConfigBean = HomeRecommendHelper.getItemViewConfig(mRecyclerView.getContext(), 0, locationBean);
            // Runs on the sub-item list before that list is handed to the adapter at the end of
            // this method.
            HomeRecommendHelper.sliceList(locationBean.location_style, locationBean.mRecommendSubItemList);
            if (mHomeRecommendConfigBean.isShowTab) {
                mTabContainer.setVisibility(View.VISIBLE);
                mTextMore2.setVisibility(View.VISIBLE);
                mViewWhite.setVisibility(View.VISIBLE);
                // If the rank remark fails to parse, only the tab strip is hidden; the rank button
                // and white view stay visible.
                try {
                    mTabContainer.setData(locationBean.rankSelectPos, locationBean.parseRankLocationRemark());
                } catch (Exception e) {
                    mTabContainer.setVisibility(View.GONE);
                }
            } else {
                mTabContainer.setVisibility(View.GONE);
                mTextMore2.setVisibility(View.GONE);
                mViewWhite.setVisibility(View.GONE);
            }

            mTextTitleMore.setText(mHomeRecommendConfigBean.textTitleMore);
            mTextTitleMore.setVisibility(mHomeRecommendConfigBean.isShowTitleMore ? View.VISIBLE : View.GONE);
            mTextTitle.setVisibility(mHomeRecommendConfigBean.isShowTitle ? View.VISIBLE : View.GONE);
            mTextTitleDes.setVisibility(mHomeRecommendConfigBean.isShowTitleDes ? View.VISIBLE : View.GONE);

            ConstraintLayout.LayoutParams mTextTitleParams = (ConstraintLayout.LayoutParams) mTextTitle.getLayoutParams();
            // Margin and padding arrays from the config are ordered start or left, top, right,
            // bottom.
            mTextTitleParams.setMarginStart(mHomeRecommendConfigBean.textTitleMargins[0]);
            mTextTitleParams.topMargin = mHomeRecommendConfigBean.textTitleMargins[1];
            mTextTitleParams.rightMargin = mHomeRecommendConfigBean.textTitleMargins[2];
            mTextTitleParams.bottomMargin = mHomeRecommendConfigBean.textTitleMargins[3];

            ConstraintLayout.LayoutParams mTextTitleMoreParams = (ConstraintLayout.LayoutParams) mTextTitleMore.getLayoutParams();
            mTextTitleMoreParams.setMarginStart(mHomeRecommendConfigBean.textTitleMoreMargins[0]);
            mTextTitleMoreParams.topMargin = mHomeRecommendConfigBean.textTitleMoreMargins[1];
            mTextTitleMoreParams.rightMargin = mHomeRecommendConfigBean.textTitleMoreMargins[2];
            mTextTitleMoreParams.bottomMargin = mHomeRecommendConfigBean.textTitleMoreMargins[3];

            // With a description shown, the title wraps its content up to 10 ems so the
            // description fits beside it. Otherwise a width of 0 lets the ConstraintLayout stretch
            // the title between its constraints, with no em cap.
            if (mHomeRecommendConfigBean.isShowTitleDes) {
                mTextTitleParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mTextTitle.setMaxEms(10);
            } else {
                mTextTitleParams.width = 0;
                mTextTitle.setMaxEms(Integer.MAX_VALUE);
            }
            mBtnContainer.setVisibility(mHomeRecommendConfigBean.isShowBottomButton ? View.VISIBLE : View.GONE);
            mLlChange.setVisibility(mHomeRecommendConfigBean.isShowChangeButton ? View.VISIBLE : View.GONE);

            getItemView().setPadding(mHomeRecommendConfigBean.outSideItemViewPadding[0], mHomeRecommendConfigBean.outSideItemViewPadding[1],
                    mHomeRecommendConfigBean.outSideItemViewPadding[2], mHomeRecommendConfigBean.outSideItemViewPadding[3]);
            // The cast assumes rootView is the item's top-level view, so its params come from the
            // outer RecyclerView.
            RecyclerView.LayoutParams mRootLayoutParams = (RecyclerView.LayoutParams) mRootView.getLayoutParams();
            mRootLayoutParams.leftMargin = mHomeRecommendConfigBean.outSideItemViewMargin[0];
            mRootLayoutParams.topMargin = mHomeRecommendConfigBean.outSideItemViewMargin[1];
            mRootLayoutParams.rightMargin = mHomeRecommendConfigBean.outSideItemViewMargin[2];
            mRootLayoutParams.bottomMargin = mHomeRecommendConfigBean.outSideItemViewMargin[3];
            mRootView.setLayoutParams(mRootLayoutParams);

            // Turning off clipping lets the nested items scroll into the padding set just below
            // instead of being cut at its edge.
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setPadding(mHomeRecommendConfigBean.recyclerViewPadding[0], mHomeRecommendConfigBean.recyclerViewPadding[1],
                    mHomeRecommendConfigBean.recyclerViewPadding[2], mHomeRecommendConfigBean.recyclerViewPadding[3]);
            // The layout manager comes from the config on every bind, which decides whether the
            // exposure check in the scroll listener runs.
            mRecyclerView.setLayoutManager(mHomeRecommendConfigBean.layoutManager);

            mTextTitle.setText(locationBean.location_cn);
            mTextTitleDes.setText(locationBean.location_remark);

            // Swapping the list refreshes the nested adapter; its visible count is then capped by
            // getItemCount above.
            adapter.setDataList(locationBean.mRecommendSubItemList);
        }
    }
}
