/*
 * Shows rank lists, one tab per rank category fetched from the recommend API. configViews sets up
 * the toolbar and loading state and starts the request, and onRetry repeats it after a failure. On
 * success, the category titles feed a pager adapter whose pages are HomeRankFragment instances,
 * and the tabs are bound to the pager. The requested tab is then selected, and listeners fade in a
 * collapsed title as the app bar scrolls and scroll the current list to the top when that title is
 * tapped. An empty result shows the empty layout instead.
 */
package com.sina.anime.ui.activity.home.rank;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.bean.recommend.PageRecommendList;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.ui.fragment.home.rank.HomeRankFragment;
import com.tortetor.common.utils.ClickUtil;

import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class HomeRankActivity extends BaseAndroidActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tab)
    SmartTabLayout tabLayout;
    @BindView(R.id.group_rank_title)
    LinearLayout mGroupRankTitle;
    @BindView(R.id.now_title)
    TextView mNowTitle;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    /**
     * Created only after the category list loads; the title tap handler reads its current
     * fragment, so it is null before that.
     */
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private RecommendApi homeService;
    /**
     * Read from the intent once in configViews and passed to every rank fragment.
     */
    private String locationName;

    /**
     * initTitleName, when given, picks the tab whose title equals it; the other overload leaves it
     * unset, so the first tab opens.
     */
    public static void launch(Context context, String locationName, String initTitleName) {
        Intent intent = new Intent(context, HomeRankActivity.class);
        intent.putExtra("locationName", locationName);
        intent.putExtra("initTitleName", initTitleName);
        context.startActivity(intent);
    }

    public static void launch(Context context, String locationName) {
        Intent intent = new Intent(context, HomeRankActivity.class);
        intent.putExtra("locationName", locationName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_rank;
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void configViews() {
        setBaseToolBar("榜单");
        if (null != mToolbar) {
            mToolbar.setShadow(false);
        }

        homeService = new RecommendApi(this);
        locationName = getIntent().getStringExtra("locationName");

        // The loading state is shown before the request starts; the callback then replaces it with
        // the content, empty or failed layout.
        loadingLayout();
        requestHomeRankCateList();
    }

    @Override
    public void onRetry() {
        // Sends the same category request again, which rebuilds the adapter and tabs on success.
        super.onRetry();
        requestHomeRankCateList();
    }

    /**
     * 分类项目列表
     */
    private void requestHomeRankCateList() {
        homeService.getPageRecommendList("app_jisu_bangdan", new ApiSubscriber<PageRecommendList>() {
            @Override
            protected void onSuccess(@NonNull PageRecommendList rankCateBean, CodeMsgBean codeMsgBean) {
                // With no categories there is nothing to page through, so the empty layout is
                // shown and no adapter is created.
                if (rankCateBean.mDataList.size() <= 0) {
                    emptyLayout();
                    return;
                }
                dismissEmpty();
                // Tab titles come from each item's location_cn in list order, which is also the
                // page order.
                String[] titleStr = new String[rankCateBean.mDataList.size()];
                for (int index = 0; index < rankCateBean.mDataList.size(); index++) {
                    titleStr[index] = ((LocationBean) rankCateBean.mDataList.get(index)).location_cn;
                }
                baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(mViewPager,
                        getSupportFragmentManager(), titleStr) {
                    @Override
                    public Fragment getItem(int p0) {
                        // Each page gets a new HomeRankFragment built from the category item at
                        // that position plus this screen's location name.
                        String enLocation = ((LocationBean) rankCateBean.mDataList.get(p0)).location_en;
                        String cnLocation = ((LocationBean) rankCateBean.mDataList.get(p0)).location_cn;
                        LocationBean locationBean = (LocationBean) rankCateBean.mDataList.get(p0);
                        return HomeRankFragment.newInstance(enLocation, enLocation, cnLocation, locationBean, locationName);
                    }
                };
                mViewPager.setAdapter(baseFragmentPagerAdapter);
                // Keeps up to three pages on each side of the current one alive, so nearby tabs
                // are not rebuilt when swiping back.
                mViewPager.setOffscreenPageLimit(3);
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> updateRankTitleVisibility(appBarLayout, verticalOffset));
                // 点击返回顶部
                mGroupRankTitle.setOnClickListener(v -> scrollRankListToTop(v));

                tabLayout.setViewPager(mViewPager);
                // The tab whose title matches the requested initial title starts selected (tab 0
                // if none matches), and the title below is set from that same category.
                int initIndex = 0;
                String initTitleName = getIntent().getStringExtra("initTitleName");
                for (int index = 0; index < titleStr.length; index++) {
                    if (initTitleName != null && initTitleName.equals(titleStr[index])) {
                        initIndex = index;
                        break;
                    }
                }
                // Example: with titles A, B, C and initTitleName B, initIndex is 1, so page 1
                // opens and B becomes the collapsed title; a null or unmatched name keeps index 0.
                mViewPager.setCurrentItem(initIndex);
                setNowRankTypeTitle(titleStr[initIndex]);
                // 加载完成后，继续显示悬浮窗
                FloatViewHelper.getInstance().displayFloatView(HomeRankActivity.class.getSimpleName(), mRootView, null);
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
                failedLayout(ex);
            }

            /**
             * 刷新滚动内容布局的标题显示
             */
            private void updateRankTitleVisibility(AppBarLayout appBarLayout, int verticalOffset) {
                // Within 10 pixels of fully expanded, the title stays hidden.
                float AtVerticalOffset = Math.abs(verticalOffset);
                if (AtVerticalOffset <= 10) {
                    mNowTitle.setVisibility(View.GONE);
                    mGroupRankTitle.setAlpha(0);
                    return;
                }
                // Past that threshold the title fades in relative to the app bar height: an offset
                // of -60 on a 200 pixel bar gives (60 - 10) / 200 = 0.25.
                float titleAlpha = (AtVerticalOffset - 10) / (appBarLayout.getHeight());
                mNowTitle.setAlpha(titleAlpha);
                mGroupRankTitle.setVisibility(View.VISIBLE);
                // The group's alpha follows the title's visibility, so the group is fully opaque
                // whenever the title text is shown.
                if (mNowTitle.getAlpha() <= 0) {
                    mNowTitle.setVisibility(View.GONE);
                    mGroupRankTitle.setAlpha(0);
                } else {
                    mNowTitle.setVisibility(View.VISIBLE);
                    mGroupRankTitle.setAlpha(1);
                }
            }

            /**
             * 点击标题栏，滚动到顶部
             */
            private void scrollRankListToTop(View view) {
                // Ignores a rapid repeat tap.
                if(ClickUtil.isFastClick()) {
                    return;
                }
                // Expands the app bar before scrolling the list, which brings both the header and
                // the first item back into view.
                mAppBarLayout.setExpanded(true);
                // 滚动到顶部
                if (baseFragmentPagerAdapter.mCurrentFragment instanceof HomeRankFragment) {
                    ((HomeRankFragment) baseFragmentPagerAdapter.mCurrentFragment).mRankList.scrollToPosition(0);
                }
                // 列表滚动到顶部后，隐藏标题
                mGroupRankTitle.setAlpha(0);
                // Stays hidden until the next offset change past the threshold makes it visible
                // again.
                mGroupRankTitle.setVisibility(View.GONE);
            }
        });
    }

    private void setNowRankTypeTitle(String title) {
        mNowTitle.setText(title);
    }
}
