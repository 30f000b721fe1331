/*
 * Shows the home recommendation feed: a list with a banner header, a recent-reading header,
 * recommendation sections, feed ads and a footer. configViews builds the views, shows the loading
 * state, reads cached page data and subscribes to RxBus. Cached data is shown first, then network
 * data replaces it. When the network fails and nothing is shown, the cache or an error layout is
 * used instead. Scroll and pull offsets restyle the host toolbar (reached through
 * RecommendInterface) and the search bar. Rank-tab and replace clicks fetch per-location lists,
 * keep them in rankMap and locationMap, and refresh a single adapter row.
 */
package com.sina.anime.ui.fragment.recommend;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.base.behavior.Refreshable;
import com.sina.anime.bean.more.RecommendListBean;
import com.sina.anime.bean.recommend.PageRecommendList;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.control.SevevGifManager;
import com.sina.anime.control.TouchViewHelper;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.dialog.DialogQueue;
import com.sina.anime.control.exposure.ExposureLocation;
import com.sina.anime.control.exposure.ExposureManager;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.home.RecommendCaceHelper;
import com.sina.anime.control.main.MainDialogFlag;
import com.sina.anime.control.recommend.HomeRecommendHelper;
import com.sina.anime.rxbus.EventNewRecommend;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventUpdateBrowsing;
import com.sina.anime.rxbus.EventUpdateUserInfo;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.activity.home.rank.HomeRankActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.factory.recommend.HomeRecommendFooterFactory;
import com.sina.anime.ui.factory.recommend.RecommendEmptyFactory;
import com.sina.anime.ui.factory.recommend.RecommendTopBannerFactory;
import com.sina.anime.ui.factory.recommend.SuperRecommendFactory;
import com.sina.anime.ui.factory.vip.specialarea.FactorySvipSpecialViewPager;
import com.sina.anime.ui.listener.OnRecommendItemClickListener;
import com.sina.anime.utils.ApiCacheHelper;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.view.MainGuideView;
import com.sina.anime.view.RecommendSearchBar;
import com.sina.anime.view.TabRankView;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.sina.app.comicreader.comic.pager.gallery.MathUtils;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.FilterApi;
import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 首页推荐页面
 */
public class RecommendFragment extends BaseAndroidFragment implements Refreshable {
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.recommendSearchBar)
    RecommendSearchBar recommendSearchBar;
    /**
     * A TextView despite its name: it opens the rank screen in onClick, and updateSearchBar
     * recolors it with the scroll offset.
     */
    @BindView(R.id.img1)
    TextView mImg1;
    @BindView(R.id.img2)
    TextView mImg2;
    /**
     * Runs the looping slide started from initView and opens the VIP screen when clicked.
     */
    @BindView(R.id.imgFloat)
    ImageView mImgFloat;
    /**
     * Its top margin is set to the title bar height in initView. Its background alpha follows the
     * scroll offset, and it is hidden while the offset is negative during a pull-down.
     */
    @BindView(R.id.searchGroup)
    ConstraintLayout mSearchGroup;
    @BindView(R.id.searchRightGroup)
    LinearLayout mSearchRightGroup;

    /**
     * 接口服务
     */
    private FilterApi filterService = new FilterApi(this);
    /**
     * Serves three requests: the page list, the rank list (page 1, size 6) and the replace list
     * (page 1, size 20).
     */
    private RecommendApi recommendService = new RecommendApi(this);

    /***
     * 列表适配器
     */
    private AssemblyRecyclerAdapter mAdapter;

    /**
     * headerItem carries the banner data. hostoryHeaderItem carries the recent-reading
     * LocationBean and is enabled only when its sub-item list is non-empty. footerItem stays
     * disabled until page data has been applied.
     */
    private FixedRecyclerItemInfo headerItem, footerItem, hostoryHeaderItem;
    //头Banner位
    private RecommendTopBannerFactory recommendTopBannerFactory;

    /**
     * The page currently shown, from cache or network. Null means nothing has been shown yet,
     * which onInitCacheLoaded and onError use to pick a path. updateRankData searches its
     * mDataList.
     */
    private PageRecommendList recommendDataListBean;
    /**
     * Starts true, so checkShowPopAfterGuide cannot show the float view before checkShowGuide has
     * run. checkShowGuide resets it, and it stays true only while the guide view is on screen.
     */
    private boolean isGuideShowing = true;

    //存储排行榜数据
    private Map<String, List<RecommendBean>> rankMap = new HashMap<>();
    //存储换一换数据
    private Map<String, List<RecommendBean>> locationMap = new HashMap<>();

    public static RecommendFragment newInstance() {
        // The arguments Bundle stays empty; the fragment reads nothing from it.
        Bundle args = new Bundle();
        RecommendFragment f = new RecommendFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void configViews() {
        initView();
        initRecyclerView();
        loadinglayout();
        loadFromCacheInit();
        initRxBus();
    }

    private void initView() {
        ((ConstraintLayout.LayoutParams) mSearchGroup.getLayoutParams()).topMargin = NotchUtils.getTitleBarHeight(getActivity());//适配刘海屏
        TouchViewHelper.makeHalfAlphaView(mImg1, mImg2);
        // Posted so the animation starts after layout, when getWidth is non-zero; playVipImgAnim
        // derives its slide distance from the width.
        mImgFloat.post(() -> startVipImgAnim());
        checkShowGuide();
    }

    private void startVipImgAnim() {
        playVipImgAnim(mImgFloat);
    }

    private void initRecyclerView() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //检测曝光
                ExposureManager.getInstance(ExposureLocation.HOME_RECOMMEND).checkExpose();
            }
        });
        // Only pull-to-refresh is used. It reloads the page and asks SevevGifManager for fresh
        // data with false.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadNewData();
                SevevGifManager.getInstance().getData((MainActivity) getActivity(), false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getActivity()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                // Every item except position 0 gets a bottom line with 12 in the builder's fourth
                // argument; position 0 gets none.
                if (itemPosition != 0) {
                    //底部分割线
                    builder.setBottomSideLine(true, 0, 12, 0, 0);
                }
                return builder.create();
            }
        });

        // Starts with no data list. Header order is banner, then recent reading. Feed items are
        // drawn by the item factories added below, chosen by the adapter per item.
        mAdapter = new AssemblyRecyclerAdapter((List) null);
        recommendTopBannerFactory = new RecommendTopBannerFactory(this);
        headerItem = mAdapter.addHeaderItem(recommendTopBannerFactory, null);
        headerItem.setEnabled(true);
        // A separate SuperRecommendFactory without tab or item listeners. Rank and replace clicks
        // are wired only on the feed factory added later.
        hostoryHeaderItem = mAdapter.addHeaderItem(new SuperRecommendFactory(this), RecentReadeManager.getManger().getHomeRecommendLocation());
        // The same enable rule is applied again in onRxEvent when EventUpdateBrowsing arrives.
        hostoryHeaderItem.setEnabled(hostoryHeaderItem.getData() != null && !((LocationBean) hostoryHeaderItem.getData()).mRecommendSubItemList.isEmpty());
        mAdapter.addItemFactory(new FactorySvipSpecialViewPager(this));
        SuperRecommendFactory factory = new SuperRecommendFactory(this);
        factory.setOnTabClickListener(onTabClickListener);
        factory.setOnRecommendItemClickListener(onRecommendItemClickListener);
        mAdapter.addItemFactory(factory);
        mAdapter.addItemFactory(new AdFeedCacheItemFactory());
        mAdapter.addItemFactory(new RecommendEmptyFactory());
        //footer
        footerItem = mAdapter.addFooterItem(new HomeRecommendFooterFactory(), "");
        // The footer holds an empty string as data and is enabled by the apply methods once page
        // data is shown.
        footerItem.setEnabled(false);

        mRecyclerView.setAdapter(mAdapter);
        initListener();
    }

    //处理排行榜点击逻辑
    TabRankView.OnTabClickListener onTabClickListener = (position, locationBean) -> {
        onRankTabClicked(position, locationBean);
    };

    private void onRankTabClicked(int position, LocationBean locationBean) {
        // Tabs whose location has no location_en trigger no request.
        if (locationBean != null && !TextUtils.isEmpty(locationBean.location_en)) {
            requestRankData(position, locationBean);
        }
    }

    private void initRxBus() {
        // One subscription receives every bus event; onRxEvent filters by type.
        addDisposable(RxBus.getDefault().subscribe(o -> onRxEvent(o)));
    }

    /**
     * The callback for the first cache read. If nothing is shown and a cached page exists,
     * applyInitialData is posted, and it also starts the network load. Otherwise the loading state
     * is shown and the network is queried directly.
     */
    private void onInitCacheLoaded(PageRecommendList pageRecommendList) throws Exception {
        // 如果为空，在这里代表为首次加载
        if (recommendDataListBean == null && pageRecommendList != null) {
            //接口数据返回前先显示本地缓存数据
            mRecyclerView.post(() -> applyInitialData(pageRecommendList));
        } else {
            loadinglayout();
            loadNewData();
        }
    }

    private void initListener() {
        // Posted, so the scroll listener and the pull listener are attached on a later
        // message-queue turn rather than during configViews.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The offset is the negated top of the view at position 1. When that view
                        // is not laid out, the banner height is used instead, and the result never
                        // goes below 0. Example: top -120 gives 120, and top 50 gives -50, which
                        // clamps to 0.
                        View item = recyclerView.getLayoutManager().findViewByPosition(1);
                        int scroll = Math.max(0, item != null ? -item.getTop() : getBannerHeight());
                        // With no host, neither the toolbar nor the search bar is updated.
                        if (getHomeFragment() != null) {
                            getHomeFragment().updateToolBar(scroll, false);
                            updateSearchBar(scroll);
                        }
                    }
                });

                // The pull distance is passed negated. Pulling 80px sends -80, so updateSearchBar
                // hides the search group while pulling.
                mRecyclerView.mRefreshHeader.setOnHeaderPullDownListener((offsetF, offset1) -> {
                    syncToolBarWithPull(offsetF, offset1);
                });
            }

            /**
             * 下拉刷新时跟随移动
             */
            private void syncToolBarWithPull(float offsetF, int offset) {
                getHomeFragment().updateToolBar(-offset, true);
                updateSearchBar(-offset);
            }
        });
    }

    private int getBannerHeight() {
        return RecommendTopBannerFactory.getBannerHeight(getContext());
    }

    /**
     * Looks at the activity first, then the parent fragment, and returns null if neither
     * implements the interface. Most callers null-check the result.
     */
    private RecommendInterface getHomeFragment() {
        FragmentActivity activity = getActivity();
        if (activity instanceof RecommendInterface) {
            return (RecommendInterface) activity;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RecommendInterface) {
            return (RecommendInterface) parentFragment;
        }
        return null;
    }

    private void onRxEvent(Object o) throws Exception {
        // Login reloads the page after clearing feed ads. VIP success and user-info updates only
        // refresh the banner's wabao state and the seven-gif sign. EventNewRecommend reloads the
        // search bar. EventUpdateBrowsing refreshes the recent-reading header.
        if (o instanceof EventLogin) {
            EventLogin event = ((EventLogin) o);
            setWabaoState();
            AdFeedInsertUtils.clearFeedAds(mAdapter);
            loadNewData();
        } else if (o instanceof EventOpenVipSuccess) {
            AdFeedInsertUtils.clearFeedAds(mAdapter);
            setWabaoState();
            SevevGifManager.getInstance().showSevenGifSignTop((MainActivity) getActivity());
        } else if (o instanceof EventNewRecommend) {
            if (recommendSearchBar != null) {
                recommendSearchBar.loadData();
            }
        } else if (o instanceof EventUpdateUserInfo) {
            setWabaoState();
            SevevGifManager.getInstance().showSevenGifSignTop((MainActivity) getActivity());
        } else if (o instanceof EventUpdateBrowsing) {
            if (hostoryHeaderItem != null) {
                hostoryHeaderItem.setData(RecentReadeManager.getManger().getHomeRecommendLocation());
                hostoryHeaderItem.setEnabled(hostoryHeaderItem.getData() != null && !((LocationBean) hostoryHeaderItem.getData()).mRecommendSubItemList.isEmpty());
            }
        }
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
        if (getHomeFragment() != null) {
            getHomeFragment().updateStatusBar(true);
        }
        if (!isFirstShow) {
            if (!((MainActivity) getActivity()).isLoginRequest) {
                SevevGifManager.getInstance().getData(((MainActivity) getActivity()), false);
            }
            checkShowPopAfterGuide();
            ((MainActivity) getActivity()).mComicDialogs.show();
        }
        isFirstShow = false;
        //开始轮播
        toggleBanner(true);
        //开始曝光
        ExposureManager.getInstance(ExposureLocation.HOME_RECOMMEND).resetExposureRectF(0, ScreenUtils.dpToPxRounded(44), 0, 0);
        ExposureManager.getInstance(ExposureLocation.HOME_RECOMMEND).onPageStart(this, mRecyclerView);
        DialogQueue.getInstance().show(0, false);
    }

    @Override
    public void stopPageLog() {
        // Mirrors startPageLog: it stops banner autoplay and exposure, and clears delayed comic
        // dialogs.
        super.stopPageLog();
        toggleBanner(false);
        ExposureManager.getInstance(ExposureLocation.HOME_RECOMMEND).onPageStop();
        ((MainActivity) getActivity()).mComicDialogs.clearDelay();
    }

    /**
     * True until the first startPageLog finishes.
     */
    private boolean isFirstShow = true;

    @Override
    protected void loadinglayout() {
        super.loadinglayout();
        if (getHomeFragment() != null) {
            getHomeFragment().updateToolBar(getBannerHeight(), true);
        }
    }

    /**
     * Only replace clicks do work; look-more and sub-item clicks are empty.
     */
    private OnRecommendItemClickListener onRecommendItemClickListener = new OnRecommendItemClickListener() {
        @Override
        public void onReplaceClicked(LocationBean bean, int pos) {
            requestWhenReplace(bean, pos);
        }

        @Override
        public void onLookMoreClicked(RecommendBean bean) {

        }

        @Override
        public void onRecommendSubItemClicked(RecommendBean bean) {

        }
    };

    private void loadFromCacheInit() {
        // Results go to onInitCacheLoaded; the cache is read only for the initial load here.
        RecommendCaceHelper.getCache(this, pageRecommendList -> onInitCacheLoaded(pageRecommendList));
    }

    private void loadFromCacheError(String message) {
        // Used only from onError when nothing is shown yet; the result goes to applyLoadResult
        // with the network error text.
        RecommendCaceHelper.getCache(this, pageRecommendList -> applyLoadResult(message, pageRecommendList));
    }

    /**
     * A cached page is shown with a toast, which uses the default network text only when message
     * is null. Without a cache, a failed layout is shown: message is used if non-empty, otherwise
     * the default text. The toolbar is then set to the banner-height state.
     */
    private void applyLoadResult(String message, PageRecommendList pageRecommendList) throws Exception {
        if (pageRecommendList != null) {
            dismissEmpty();
            mRecyclerView.refreshComplete();
            recommendDataListBean = pageRecommendList;
            headerItem.setData(recommendDataListBean.bannerData);
            footerItem.setEnabled(true);
            mAdapter.setDataList(recommendDataListBean.mDataList);
            ToastHelper.showShort(message == null ? AppUtils.getString(R.string.error_net_unavailable) : message);
        } else {
            mRecyclerView.refreshComplete();
            if (!TextUtils.isEmpty(message)) {
                failedLayout(message);
            } else {
                failedLayout(AppUtils.getString(R.string.error_net_unavailable));
            }

            if (getHomeFragment() != null) {
                getHomeFragment().updateToolBar(getBannerHeight(), true);
            }
        }
    }

    private void loadNewData() {
        // On success, bean.object is wrapped in a code/message/data JSON and saved as page data. A
        // failed save is only printed, and the list update is still posted.
        recommendService.getPageRecommendList("app_jisu_recommend", new ApiSubscriber<PageRecommendList>() {
            @Override
            protected void onSuccess(@NonNull PageRecommendList bean, CodeMsgBean codeMsgBean) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", 1);
                    jsonObject.put("message", "ok");
                    jsonObject.put("data", bean.object);
                    ApiCacheHelper.savePageData("PAGE_HOME_1.4", jsonObject.toString());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                mRecyclerView.post(() -> applyNewData(bean));
            }

            @Override
            protected void onError(@NonNull ApiException exception) {
                // If the shown list already has items, they are kept and only a toast appears.
                // Otherwise the cache is tried through loadFromCacheError.
                mRecyclerView.refreshComplete();
                //如果数据源为空，则走无网络情况，否则提示刷新失败
                boolean appHasData = recommendDataListBean != null && !recommendDataListBean.mDataList.isEmpty();
                if (appHasData) {
                    dismissEmpty();
                    ToastHelper.showShort(exception.getMessage());
                } else {
                    loadFromCacheError(exception.getMessage());
                }
            }

            private void applyNewData(PageRecommendList pageRecommendList) {
                // Null or empty results show the empty layout. Otherwise the banner, footer and
                // list are replaced, flag 1 is recorded, and the float view check runs.
                if (pageRecommendList == null || pageRecommendList.mDataList.isEmpty()) {
                    mRecyclerView.refreshComplete();
                    emptyLayout();
                } else {
                    dismissEmpty();
                    mRecyclerView.refreshComplete();
                    recommendDataListBean = pageRecommendList;
                    headerItem.setData(recommendDataListBean.bannerData);
                    footerItem.setEnabled(true);
                    mAdapter.setDataList(recommendDataListBean.mDataList);
                    MainDialogFlag.getFlagManager().addFlag(1);
                    checkShowPopAfterGuide();
                }
            }
        });

        //广告数据调取
        AdFeedCache.getInstance().requestFeedAd(3, null);
    }

    //处理初始加载
    private void applyInitialData(PageRecommendList pageRecommendList) {
        // Shows cached data at once, then starts the network load, whose result replaces it
        // through applyNewData. Flag 1 is recorded for the cached page as well.
        dismissEmpty();
        recommendDataListBean = pageRecommendList;
        headerItem.setData(recommendDataListBean.bannerData);
        footerItem.setEnabled(true);
        mAdapter.setDataList(recommendDataListBean.mDataList);
        loadNewData();
        MainDialogFlag.getFlagManager().addFlag(1);
    }

    public void checkShowPopAfterGuide() {
        // Shown only when the guide is closed, the fragment is visible, a host exists with tab 0
        // current, and MainDialogFlag allows it. Called from startPageLog, applyNewData and
        // onGuideDismissed.
        if (!isGuideShowing && isFragmentVisible() && getHomeFragment() != null && getHomeFragment().getCurrentPosition() == 0) {
            if (MainDialogFlag.canShowRecommendDialogs()) {
                FloatViewHelper.getInstance().displayFloatView(RecommendFragment.class.getSimpleName(), mRootView, null);
            }
        }
    }

    /**
     * 不断在进行平移，无限循环
     *
     * @param view 要做动画的View
     */
    private void playVipImgAnim(ImageView view) {
        if (view != null) {
            // Slides left by half the width plus 16dp. With width 100px and 16dp at 48px, the
            // offset is -98. The five keyframes split the 4500 ms cycle into four segments: out,
            // hold for two, back.
            int offset = -(view.getWidth() / 2 + ScreenUtils.dpToPxRounded(16));
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, offset, offset, offset, 0);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setDuration(4500);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();
        }
    }

    /**
     * 是否展示指导图
     */
    private void checkShowGuide() {
        // The guide is added once. After that the pref flag is true and later calls skip straight
        // to flag 2. When the guide is shown, flag 2 waits for onGuideDismissed.
        isGuideShowing = false;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ViewGroup contentLayout = ((MainActivity) getActivity()).getRootView();
            if (contentLayout != null) {
                boolean isShow = SharedPrefs.getInstance().getBooleanWithDefault("MainGuideView3", false);
                if (!isShow) {
                    MainGuideView mainGuideView = new MainGuideView(contentLayout.getContext());
                    mainGuideView.setListener(() -> onGuideDismissed());
                    isGuideShowing = true;
                    // The two -1 arguments are MATCH_PARENT width and height, so the guide covers
                    // the whole root view.
                    contentLayout.addView(mainGuideView, -1, -1);
                    SharedPrefs.getInstance().putBoolean("MainGuideView3", true);
                    return;
                }
            }
        }
        MainDialogFlag.getFlagManager().addFlag(2);
    }

    private void onGuideDismissed() {
        // Clears the guide state and adds the deferred flag 2 before retrying the float view.
        isGuideShowing = false;
        MainDialogFlag.getFlagManager().addFlag(2);
        checkShowPopAfterGuide();
    }

    @OnClick({R.id.img1, R.id.img2, R.id.imgFloat})
    public void onClick(View v) {
        // Taps that ClickUtil judges too fast are dropped for all three views.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img1:
                HomeRankActivity.launch(getActivity(), "\u63a8\u8350");
                break;
            case R.id.img2:
                HomeCategoryActivity.launch(getActivity(), false, "\u63a8\u8350");
                break;
            case R.id.imgFloat:
                OpenVIPActivity.launch(getActivity(), 3);
                break;
        }
    }

    @Override
    public void onRetry() {
        loadinglayout();
        loadNewData();
        SevevGifManager.getInstance().getData(((MainActivity) getActivity()), true);
    }

    @Override
    public void refreshIfNeeded() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        loadNewData();
    }

    /**
     * 设置横幅上的签到标识是否显示
     */
    public void setSevenSign(boolean isShow) {
        // The factory is created in initRecyclerView, so calls made before that do nothing.
        if (recommendTopBannerFactory != null) {
            recommendTopBannerFactory.setSignGirlVisible(isShow);
        }
    }

    public void setWabaoState() {
        if (recommendTopBannerFactory != null) {
            recommendTopBannerFactory.setWabaoVisible();
        }
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Banner autoplay follows the fragment's visibility each time the hint changes.
        super.setUserVisibleHint(isVisibleToUser);
        toggleBanner(isFragmentVisible());
    }

    /**
     * 根据滚动距离更新搜索框样式
     */
    public void updateSearchBar(int scrollOffset) {
        if (recommendSearchBar != null) {
            // ratio is scroll divided by toolbar height, clamped to 0..1, and dark mode starts at
            // 1. With a 200px toolbar, scroll 100 gives alpha 127 in light style; scroll 250 gives
            // alpha 255 in dark style.
            int toolbarHeight = NotchUtils.getTitleBarHeight(getActivity());
            final float ratioToolbar = MathUtils.clamp((float) scrollOffset / toolbarHeight, 0f, 1f);
            MathUtils.clamp((float) scrollOffset / getBannerHeight(), 0f, 1f);
            final boolean darkModeToolbar = ratioToolbar >= 1f;
            if (scrollOffset >= 0) {
                if (mSearchGroup.getVisibility() == View.GONE) {
                    mSearchGroup.setVisibility(View.VISIBLE);
                }
                recommendSearchBar.setDarkMode(darkModeToolbar);
                // mutate gives this view its own drawable state, so the alpha change does not
                // spread to other users of the same drawable.
                mSearchGroup.getBackground().mutate().setAlpha((int) (ratioToolbar * 255));
                mSearchRightGroup.setBackgroundResource(darkModeToolbar ? R.drawable.bg_recommend_search_bar_dark : R.drawable.bg_recommend_search_bar_light);
                // Dark style uses black at 0x66 alpha (about 40%); light style uses opaque white.
                mImg1.setTextColor(darkModeToolbar ? 0x66000000 : 0xFFFFFFFF);
                mImg2.setTextColor(darkModeToolbar ? 0x66000000 : 0xFFFFFFFF);
            } else {
                if (mSearchGroup.getVisibility() == View.VISIBLE) {
                    mSearchGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    private void toggleBanner(boolean isStart) {
        // Skipped while the factory or its myItem is null.
        if (recommendTopBannerFactory != null && recommendTopBannerFactory.myItem != null) {
            recommendTopBannerFactory.myItem.toggleBannerAutoPLay(isStart);
        }
    }

    private void requestRankData(int rankSelectPos, LocationBean rankLocation) {
        // A stored list is shown at once. A request for page 1, size 6 is still sent, and its
        // result is used only if nothing has been stored for the location by then. Errors are
        // ignored.
        if (rankMap.get(rankLocation.location_en) != null && !rankMap.get(rankLocation.location_en).isEmpty()) {
            updateRankData(rankSelectPos, rankLocation.location_en, rankMap.get(rankLocation.location_en), rankLocation);
        }
        recommendService.getRecommendListByPage(rankLocation.location_en, 1, 6, new ApiSubscriber<RecommendListBean>() {
            @Override
            protected void onSuccess(@NonNull RecommendListBean recommendListBean, CodeMsgBean codeMsgBean) {
                if (rankMap.get(rankLocation.location_en) != null && !rankMap.get(rankLocation.location_en).isEmpty()) {
                    updateRankData(rankSelectPos, rankLocation.location_en, rankMap.get(rankLocation.location_en), rankLocation);
                } else {
                    updateRankData(rankSelectPos, rankLocation.location_en, recommendListBean.dataList, rankLocation);
                }
            }

            @Override
            protected void onError(@NonNull ApiException exception) {

            }
        });
    }

    private void requestWhenReplace(LocationBean recommendItemBean, int pos) {
        //判断当前数据合法性
        if (recommendItemBean == null) {
            return;
        }

        final String location = recommendItemBean.location_en;
        List<RecommendBean> lists = locationMap.get(location);
        if (lists != null && !lists.isEmpty()) {
            //修改数据
            recommendItemBean.clickReplaceCount++;
            HomeRecommendHelper.replaceSubList(recommendItemBean, lists);
            //通知UI修改
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(pos);
            }
            return;
        }

        //加载数据
        recommendService.getRecommendListByPage(recommendItemBean.location_en, 1, 20, new ApiSubscriber<RecommendListBean>() {
            @Override
            protected void onError(@NonNull ApiException exception) {
                ToastHelper.showShort(exception.getMessage());
            }

            @Override
            protected void onSuccess(@NonNull RecommendListBean bean, CodeMsgBean codeMsgBean) {
                if (bean != null && !bean.dataList.isEmpty()) {
                    //修改数据
                    recommendItemBean.clickReplaceCount++;
                    HomeRecommendHelper.replaceSubList(recommendItemBean, bean.dataList);
                    //通知UI修改
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(pos);
                    }
                    locationMap.put(recommendItemBean.location_en, bean.dataList);
                }
            }
        });
    }

    private void updateRankData(int rankSelectPos, String location_en, List<RecommendBean> topRanks, LocationBean rankLocation) {
        // Returns before storing anything when the location is empty or no page is shown.
        if (TextUtils.isEmpty(location_en)) {
            return;
        }
        if (recommendDataListBean == null || recommendDataListBean.mDataList.isEmpty()) {
            return;
        }
        rankMap.put(location_en, topRanks);
        int position = 0;
        // Only the first LocationBean with isRank receives the list. Each item is stamped with
        // rankLocation and its index, and the selected tab is saved. If none matches, position
        // stays 0.
        for (int i = 0; i < recommendDataListBean.mDataList.size(); i++) {
            Object object = recommendDataListBean.mDataList.get(i);
            if (object instanceof LocationBean) {
                LocationBean home = (LocationBean) object;
                if (home.isRank()) {
                    position = i;
                    //为每一项设置所属推荐位信息
                    for (int j = 0; j < topRanks.size(); j++) {
                        topRanks.get(j).setHomeRecommendExtra(rankLocation, j, 0);
                    }
                    home.mRecommendSubItemList = topRanks;
                    home.rankSelectPos = rankSelectPos;
                    break;
                }
            }
        }
        if (mAdapter != null) {
            // The target row is header count + index + 1. Example: 2 headers and the rank at index
            // 3 give 6. If the adapter has no such row, the whole list is refreshed instead.
            final int viePostion = mAdapter.getHeaderItemCount() + position + 1;
            if (mAdapter.getItemCount() > viePostion) {
                mAdapter.notifyItemChanged(mAdapter.getHeaderItemCount() + position + 1);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Implemented by the host activity or parent fragment. This class calls updateStatusBar,
     * updateToolBar and getCurrentPosition; getTabLocation is not used here.
     */
    public interface RecommendInterface {
        void updateStatusBar(boolean enable);

        void updateToolBar(int scrollOffset, boolean animated);

        int getCurrentPosition();

        String getTabLocation();
    }
}
