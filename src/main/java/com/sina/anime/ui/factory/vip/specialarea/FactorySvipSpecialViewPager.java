/*
 * Shows a LocationBean as a titled block whose ViewPager2 carousel pages through the bean's
 * recommendation list without end. onConfigViews sizes the pager, lets neighbouring pages show
 * past its padding, and installs a looping adapter whose pages come from
 * FactorySvipSpecialViewPagerItem. The page transformer sets the alpha of each page's background
 * image, which is stored as a tag on the page. onSetData copies the list into mData, jumps to a
 * start index, and only then, in a posted step, registers the callback that reports the selected
 * bean for exposure. Title clicks and the more button both open MoreActivity for the location.
 */
package com.sina.anime.ui.factory.vip.specialarea;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.anime.R;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.ui.activity.MoreActivity;
import com.sina.anime.utils.LoopViewPagerUtils;
import com.tortetor.common.lock.statistic.PageLogHelper;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItem;
import me.xiaopan.assemblyadapter.AssemblyRecyclerItemFactory;

public class FactorySvipSpecialViewPager extends AssemblyRecyclerItemFactory<FactorySvipSpecialViewPager.Item> {
    PageLogHelper.PageContext pageLogContext;

    public FactorySvipSpecialViewPager(PageLogHelper.PageContext pageLogInfo) {
        pageLogContext = pageLogInfo;
    }


    @Override
    public boolean isTarget(@NonNull Object data) {
        // Only LocationBeans whose isViewpager() is true are taken; other LocationBeans are left
        // to other factories.
        return data instanceof LocationBean && ((LocationBean) data).isViewpager();
    }

    @NonNull
    @Override
    public Item createAssemblyItem(@NonNull ViewGroup viewGroup) {
        // Each call overwrites the public item field, so it only refers to the most recently
        // created item.
        item = new Item(R.layout.factory_svip_special_view_pager_item, viewGroup);
        return item;
    }

    public Item item;

    public class Item extends AssemblyRecyclerItem<LocationBean> {
        @BindView(R.id.textVip)
        TextView textVip;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.subTitle)
        TextView subTitleView;
        @BindView(R.id.more)
        View mBtnMore;
        @BindView(R.id.viewpager)
        ViewPager2 viewpager;


        @BindView(R.id.backgroundViewGroup)
        FrameLayout backgroundViewGroup;

        Context mContext;
        AssemblyRecyclerAdapter mAdapter;
        /**
         * Shared by the adapter, the page callback and onSetData; onSetData refills it in place so
         * the adapter keeps the same list.
         */
        List<RecommendBean> mData = new ArrayList<>();

        public Item(@LayoutRes int itemLayoutId, ViewGroup parent) {
            super(itemLayoutId, parent);
        }

        @Override
        protected void onFindViews() {
            ButterKnife.bind(this, getItemView());
        }

        @Override
        protected void onConfigViews(Context context) {
            mContext = context;
            // The same padding value sets the page insets and the height formula below.
            int padding = viewpager.getResources().getDimensionPixelOffset(R.dimen.svip_vipager_item_padding);

            viewpager.setPadding(padding, 0, padding * 2, 0);
            viewpager.setClipChildren(false);
            // With clipping off on the pager and on its first child (its inner RecyclerView),
            // pages next to the current one stay visible in the padding, which is one padding on
            // the left and two on the right.
            viewpager.setClipToPadding(false);
            ((ViewGroup) viewpager.getChildAt(0)).setClipToPadding(false);
            ((ViewGroup) viewpager.getChildAt(0)).setClipChildren(false);
            ViewGroup.LayoutParams layoutParams = viewpager.getLayoutParams();
            // With W = 1080 and padding = 30px at density 3: (1080 - 120) * 66 / 343 = 184.72,
            // plus 960, plus 46dp = 138, giving 1282.72, which the int cast truncates to 1282.
            layoutParams.height = (int) (
                    (ScreenUtils.getScreenWidth() - padding * 4) * 66 / 343f
                            + (ScreenUtils.getScreenWidth() - padding * 4)
                            + (ScreenUtils.dpToPxRounded(46))
            );
            viewpager.setLayoutParams(layoutParams);

            // endless paging: positions are mapped back onto the real data
            mAdapter = new AssemblyRecyclerAdapter(mData) {
                @Override
                public int getDataCount() {
                    return LoopViewPagerUtils.getCount(mData);
                }

                @Override
                public Object getItem(int position) {
                    return super.getItem(LoopViewPagerUtils.getRealPosition(position, mData));
                }

                @Override
                public int getItemViewType(int position) {
                    return super.getItemViewType(LoopViewPagerUtils.getRealPosition(position, mData));
                }
            };
            // The item factory gets the shared background container so each page can place its
            // background image there.
            mAdapter.addItemFactory(new FactorySvipSpecialViewPagerItem(backgroundViewGroup));
            viewpager.setAdapter(mAdapter);

            // One page on each side is kept alive, so neighbouring pages stay attached.
            viewpager.setOffscreenPageLimit(1);
            // fades each page's background image with its scroll offset
            viewpager.setPageTransformer((page, position) -> {
                // The tag is the background ImageView that FactorySvipSpecialViewPagerItem stored
                // on each page; pages without it are skipped.
                View tag = (View) page.getTag(R.string.app_name);

                if (tag != null) {
                    // Alpha is 1 minus the distance from the centre: a page at position -0.3 gets
                    // 0.7, and one at ±1 or further gets 0.
                    if (position <= -1.0F || position >= 1.0F) {
                        tag.setAlpha(0.0F);
                    } else if (position == 0.0F) {
                        tag.setAlpha(1.0F);
                    } else if (position < 0.0F) {
                        tag.setAlpha(1.0f - Math.abs(position));
                    } else if (position < 1.0F) {
                        tag.setAlpha(1.0f - Math.abs(position));
                    }
                }
            });

            textVip.setOnClickListener(v -> onVipClick(v));
            mBtnMore.setOnClickListener(v -> onMoreClick(v));
        }

        private void onVipClick(View v) {
            if (!ClickUtil.isFastClick()) {
                // The fast-click check drops a second tap that comes too soon after the first.
                MoreActivity.launch(v.getContext(), getData().location_cn, getData().location_en, getData().location_id);
            }
        }

        private void onMoreClick(View v) {
            // Opens the same MoreActivity as onVipClick, but without the fast-click check.
            MoreActivity.launch(v.getContext(), getData().location_cn, getData().location_en, getData().location_id);
        }

        ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The pager position is mapped back to an index into mData before the lookup.
                int realPosition = LoopViewPagerUtils.getRealPosition(position, mData);
                RecommendBean bean = mData.get(realPosition);
                // Only beans that allow exposure are handed to the ExposureManager for their
                // location, with the pager as the exposed view.
                if (bean.canExposure()) {
                    ExposureManager exposureManager = ExposureManager.getInstance(bean.getExposureLocaton());
                    exposureManager.addExposureView(viewpager, bean);
                }
            }
        };

        @Override
        protected void onSetData(int i, LocationBean locationBean) {
            // A null bean leaves the previous title, list and position unchanged.
            if (locationBean == null) {
                return;
            }
            titleView.setText(locationBean.location_cn);
            subTitleView.setText(locationBean.location_remark);

            // The callback is removed while the data and position are reset, so these jumps do not
            // report exposures.
            viewpager.unregisterOnPageChangeCallback(callback);

            mData.clear();
            mData.addAll(locationBean.mRecommendSubItemList);
            mAdapter.notifyDataSetChanged();
            // The first jump is one list length before the start index, so the posted jump to
            // getInitIndex moves the current item and fires onPageSelected for the newly
            // registered callback.
            viewpager.setCurrentItem(LoopViewPagerUtils.getInitIndex(locationBean.mRecommendSubItemList) - locationBean.mRecommendSubItemList.size(), false);
            // Posting lets the pager handle the adapter change and the first jump before the
            // callback is registered and the final jump is made.
            viewpager.post(() -> initViewPager(locationBean));
        }

        private void initViewPager(LocationBean locationBean) {
            viewpager.registerOnPageChangeCallback(callback);
            viewpager.setCurrentItem(LoopViewPagerUtils.getInitIndex(locationBean.mRecommendSubItemList), false);
        }
    }
}
