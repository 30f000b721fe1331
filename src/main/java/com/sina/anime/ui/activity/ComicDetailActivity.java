/*
 * Shows one comic's detail screen: an app-bar header over a two-page ViewPager with an info page
 * and a chapter page, plus reading and bookshelf buttons. Once the app bar has a height, loadData
 * requests the comic detail and its similar comics in parallel, then fetches rank and recommend
 * data; whichever of the first two finishes last merges the similar list into mDetailInfo. The
 * info and chapter fragments call back into this activity for padding, fast-back buttons and
 * header state. Bookshelf changes are sent as EventFav on RxBus and shown through the handler
 * subscribed in initRxbus.
 */
package com.sina.anime.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.base.BaseFragmentPagerAdapter;
import com.sina.anime.base.behavior.FastBackBehavior;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.SmiliarListBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.more.RecommendListBean;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.control.ComicUpdateManager;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.sharesdk.share.ShareManager;
import com.sina.anime.ui.fragment.DetailChapterFragment;
import com.sina.anime.ui.fragment.DetailInfoFragment;
import com.sina.anime.ui.helper.ComicViewHelper;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.FabBtnUtils;
import com.sina.anime.utils.tu.PointLogFavUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.view.ComicDetailNewHeader;
import com.sina.anime.view.EmptyLayoutView;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.NetworkUtils2;
import com.tortetor.common.utils.ToastUtils;

import app.api.ComicApi;
import app.api.RecommendApi;
import app.network.rx.ApiSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ComicDetailActivity extends BaseAndroidActivity implements FastBackBehavior {
    public static final float TOOBAR_TAB_ALPHA = 0.95f;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tabLayout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.tabLayoutGroup)
    View tabLayoutGroup;
    @BindView(R.id.btnFastBack)
    ImageView mBtnFastBack;
    @BindView(R.id.fastCur)
    ImageView fastCur;
    @BindView(R.id.comicHeader)
    ComicDetailNewHeader mDetailNewHeader;
    @BindView(R.id.viewPager)
    ViewPager mViewpager;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.empty_layout)
    EmptyLayoutView mEmptyLayout;
    @BindView(R.id.btnRead)
    TextView btnRead;
    @BindView(R.id.textReadProgress)
    TextView textReadProgress;
    @BindView(R.id.line)
    View mHeaderDividerLine;

    @BindView(R.id.textTitle)
    TextView mTextTitle;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.bottomReadGroup)
    View bottomReadGroup;
    @BindView(R.id.imgFav)
    ImageView imgFav;
    @BindView(R.id.detailHeaderReadBtn)
    TextView mDetailheaderReadBtn;
    @BindView(R.id.favView)
    public TextView mFavView;
    @BindView(R.id.clFav)
    public ConstraintLayout clFav;
    @BindView(R.id.llReaderAndFav)
    LinearLayout llReaderAndFav;
    @BindView(R.id.sendTopicPost)
    ImageView sendTopicPost;
    private RecommendApi recommendService;
    private BaseFragmentPagerAdapter mPagerAdapter;
    /**
     * True once the app bar has scrolled its full range; onHeaderOffsetChanged sets it and the
     * fast buttons and page-scroll logic read it.
     */
    private boolean mHeaderCollapsed;
    private ComicApi mComicService = new ComicApi(this);
    public String comicId;
    /**
     * Requested start tab from the intent; -1 or any value outside 0..1 makes initFragment open
     * tab 0.
     */
    private int mCustomPosition = -1;
    /**
     * These two flags track the parallel detail and similar-comic requests, so whichever finishes
     * second can merge the similar list into mDetailInfo.
     */
    private boolean isComicRequestfinish;
    private boolean isSmiliarRequestfinish;
    private boolean isFavSus;
    private String className;
    public ComicDetailBean mDetailInfo;
    private SmiliarListBean mSmiliarList;
    private ComicApi mFavService = new ComicApi(this);
    /**
     * Guards the add and remove shelf requests so a second tap is ignored until the first answers.
     */
    private boolean isFavLoading;
    private boolean isToHistory;
    private boolean scrollToHistoryIfNecessary;

    private PointBean pointBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comic_detail;
    }

    @Override
    protected void configViews() {
        initView();
        preLoadRewardAd();
        // Data loading waits for the first layout in which the app bar has a height. The ViewPager
        // is then pulled up by that height so it sits under the header. The listener removes
        // itself, so loadData runs only once from here.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (appBarLayout.getHeight() > 0) {
                    loadData();
                    CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mViewpager.getLayoutParams();
                    lp.topMargin = -appBarLayout.getHeight();
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no intent the fields keep their defaults: no comic id, tab -1 and both history
        // flags false.
        Intent intent = getIntent();
        if (null != intent) {
            comicId = intent.getStringExtra("COMIC_ID");
            mCustomPosition = intent.getIntExtra("position", -1);
            isToHistory = intent.getBooleanExtra("toHistory", false);
            scrollToHistoryIfNecessary = intent.getBooleanExtra("scrollToHistoryIfNecessary", false);
            className = intent.getStringExtra("className");
            isFavSus = intent.getBooleanExtra("isFavSus", false);
            pointBean = (PointBean) getIntent().getSerializableExtra("pointBean");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The header is told about every fav event, whatever its id. The bottom shelf button changes
     * only when the event's id matches this comic.
     */
    private void handleRxbusEvent(Object o) throws Exception {
        if (o instanceof EventFav) {
            if (null != mDetailNewHeader) {
                mDetailNewHeader.updateFollowBtn(((EventFav) o).getObjectId(), ((EventFav) o).isAdd());
            }
            // The shelf request callbacks never set the fav view themselves; it changes when their
            // own posted EventFav comes back here.
            if (null != mFavView && TextUtils.equals(((EventFav) o).getObjectId(), comicId)) {
                setFavView(((EventFav) o).isAdd());
            }
        }
    }

    public void setChapterAndExpand() {
        if (null != mViewpager && null != appBarLayout) {
            // Page 1 is the chapter fragment; collapsing the app bar gives the chapter list the
            // whole screen.
            mViewpager.setCurrentItem(1);
            appBarLayout.setExpanded(false);
        }
    }

    private void initFragment() {
        // Runs only after a successful detail load, since both pages are built from mDetailInfo.
        if (null == mDetailInfo) {
            return;
        }
        final String[] personal_arrays = getResources().getStringArray(R.array.personal_arrays);
        mPagerAdapter = new BaseFragmentPagerAdapter(mViewpager, getSupportFragmentManager(), personal_arrays) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return DetailInfoFragment.newInstance(mDetailInfo.mComic.comic_id, mDetailInfo.headBean);
                    case 1:
                        return DetailChapterFragment.newInstance(mDetailInfo, isToHistory);
                    default:
                        return null;

                }
            }
        };
        mViewpager.setAdapter(mPagerAdapter);
        int position = 0;
        // For example, mCustomPosition 1 opens the chapters, while -1 or 5 falls back to the info
        // page.
        if (mCustomPosition >= 0 && mCustomPosition < 2) {
            position = mCustomPosition;
        }
        mViewpager.setCurrentItem(position);
        // The selected tab is bolded by setTabBold, here and on every page change.
        mTabLayout.setViewPager(mViewpager);
        setTabBold(position, true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                onHeaderOffsetChanged(appBarLayout, i);
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkFastBackShowState();
                // While the header is still open, the newly shown page is reset to its top so its
                // list lines up under the header.
                if (!mHeaderCollapsed) {
                    scrollFragmentToTop();
                }
                // Clears bold on every other tab, so only the selected one stays bold.
                for (int index = 0; index < mPagerAdapter.getCount(); index++) {
                    setTabBold(index, index == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Collapses the header at once, without animation, when the screen is opened to jump to
        // the reading history.
        if (isToHistory) {
            appBarLayout.setExpanded(false, false);
        }
    }

    // 标签文字加粗，取不到标签时忽略
    private void setTabBold(int position, boolean bold) {
        try {
            TextView tabText = (TextView) ((ViewGroup) mTabLayout.getTabAt(position)).getChildAt(0);
            tabText.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        } catch (Exception e) {
        }
    }

    @Override
    public void checkFastBackShowState() {
        Fragment fragment = getCurrentFragment();
        // Only the chapter page controls the fast-back buttons; on any other page both buttons are
        // hidden.
        if (fragment != null && fragment instanceof DetailChapterFragment) {
            ((FastBackBehavior) fragment).checkFastBackShowState();
        } else {
            mBtnFastBack.setVisibility(View.GONE);
            fastCur.setVisibility(View.GONE);
        }
    }

    @Override
    public void fastBack(boolean expand) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof FastBackBehavior) {
            ((FastBackBehavior) fragment).fastBack(expand);
        }
    }

    private Fragment getCurrentFragment() {
        if (null == mPagerAdapter || null == mViewpager) {
            return null;
        }
        // Returns the cached fragment for the visible page; null before initFragment has run.
        return mPagerAdapter.getFragment(mViewpager.getCurrentItem());
    }

    private DetailInfoFragment getDetailInfoFragment() {
        if (null == mPagerAdapter || null == mViewpager) {
            return null;
        }
        // The info fragment is always page 0; null until the adapter exists or when that page is
        // not a DetailInfoFragment.
        Fragment fragment = mPagerAdapter.getFragment(0);
        if (fragment instanceof DetailInfoFragment) {
            return (DetailInfoFragment) fragment;
        }
        return null;
    }

    private void initView() {
        // Until data arrives the empty layout shows loading, and retry calls loadData again.
        gone(mBtnFastBack);
        mEmptyLayout.showBackIcon();
        mEmptyLayout.loadingLayout();
        mEmptyLayout.setOnReTryListener(new EmptyLayoutView.OnReTryListener() {
            @Override
            public void onRetry() {
                loadData();
            }

            @Override
            public void onMultiFunction(int what) {

            }
        });
        // mutate() gives this toolbar its own drawable state, so setting alpha here and in
        // onHeaderOffsetChanged leaves other users of the same background untouched. It starts
        // fully transparent over the expanded header.
        mToolbar.getBackground().mutate().setAlpha(0);
        initRxbus();
    }

    private void initRxbus() {
        addDisposable(RxBus.getInstance().subscribe(o -> {
            handleRxbusEvent(o);
        }));
    }

    @OnClick({R.id.iv_share, R.id.iv_back, R.id.btnRead, R.id.detailHeaderReadBtn, R.id.clFav, R.id.btnFastBack})
    public void toolBarClick(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:

                if (null == mDetailInfo) {
                    ToastUtils.ToastHelper.showShort("暂无要分享的内容");
                } else {
                    // Shares the history chapter if there is one, else the first chapter, else
                    // null when the comic has no chapters.
                    ShareManager.shareComic(this, mDetailInfo.mComic, mDetailInfo.mComic.mHistoryBean != null ? mDetailInfo.mComic.mHistoryBean.chapter_id : mDetailInfo.mChapterArray.isEmpty() ? null : mDetailInfo.getFirstChapterId(), "common");
                }
                break;
            case R.id.btnRead:
            case R.id.detailHeaderReadBtn:
                jumpComicReader();
                break;
            case R.id.clFav:
                favClick();
                break;

            case R.id.btnFastBack:
                fastBack(true);
                scrollHeaderToTop();
                break;
        }
    }

    private void jumpComicReader() {
        if (null != mDetailInfo) {
            // With detail loaded but no chapters, only a toast is shown. With a chapter to open
            // and a live chapter page, that page opens the chapter. In every other case, including
            // a detail not yet loaded, ReaderActivity starts with just the comic id and the click
            // is logged.
            if (!mDetailInfo.mChapterArray.isEmpty()) {
                ChapterBean chapterBean = mDetailInfo.getHistoryChapter(true);
                Fragment fragment = mPagerAdapter.getFragment(1);
                if (null != chapterBean && null != fragment) {
                    DetailChapterFragment chapterFragment = (DetailChapterFragment) fragment;
                    if (!chapterFragment.isViewDestoried()) {
                        chapterFragment.openChapter(chapterBean, true);
                    } else {
                        PointUtils.jump2ReaderClick(pointBean);
                        ReaderActivity.start(ComicDetailActivity.this, comicId);
                    }
                } else {
                    PointUtils.jump2ReaderClick(pointBean);
                    ReaderActivity.start(ComicDetailActivity.this, comicId);
                }
            } else {
                ToastUtils.ToastHelper.showShortResource(R.string.empty_normal);
            }
        } else {
            PointUtils.jump2ReaderClick(pointBean);
            ReaderActivity.start(ComicDetailActivity.this, comicId);
        }
    }

    private void favClick() {
        // A guest who is not logged in is logged in first, and favClick runs again on success.
        // Both paths stop with a toast when the network is down.
        if (!LoginHelper.isLogin()) {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
                return;
            }
            LoginHelper.loginGuest(AppUtils.getActivity(mContext), null, new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    favClick();
                }
            });
        } else {
            if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils.ToastHelper.showShortResource(R.string.error_net_unavailable);
                return;
            }
            doFav();
        }
    }

    private void doFav() {
        if (null != mDetailInfo) {
            if (mDetailNewHeader != null) {
                // Marks the header as busy before the request; both request callbacks clear this
                // flag.
                mDetailNewHeader.isFavLoading = true;
            }
            // Toggles the shelf state: a comic already on the shelf is removed, otherwise it is
            // added.
            if (mDetailInfo.isFav()) {
                requestComicUnFav();
            } else {
                requestComicFav();
            }
        }
    }

    private void setFavView(boolean isfav) {
        mFavView.setText(isfav ? "已加书架" : "书架");
        // The add icon shows only while the comic is not on the shelf; the selected state drives
        // the button's look.
        imgFav.setVisibility(isfav ? View.GONE : View.VISIBLE);
        clFav.setSelected(isfav);
    }

    public static void launcher(Context context, String comicId, int position, PointBean pointBean) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("COMIC_ID", comicId);
        intent.putExtra("position", position);
        intent.putExtra("pointBean", pointBean);
        context.startActivity(intent);
    }

    public static void launcher(Context context, String comicId, PointBean pointBean) {
        // Position -1 lets initFragment choose the info tab.
        launcher(context, comicId, -1, pointBean);
    }

    public static void launcher(Context context, String comicId, boolean toHistory, PointBean pointBean) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("COMIC_ID", comicId);
        // Always opens the chapter tab; toHistory also collapses the header and is passed to the
        // chapter fragment.
        intent.putExtra("position", 1);
        intent.putExtra("toHistory", toHistory);
        intent.putExtra("pointBean", pointBean);
        context.startActivity(intent);
    }

    public static void launcherScrollToHistoryIfNecessary(Context context, String comicId, PointBean pointBean) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("COMIC_ID", comicId);
        // Opens the chapter tab at the history only if the loaded detail turns out to have a
        // history chapter; see the success branch in loadData.
        intent.putExtra("scrollToHistoryIfNecessary", true);
        intent.putExtra("pointBean", pointBean);
        context.startActivity(intent);
    }

    private void loadData() {
        // Without a comic id nothing is requested and the failed layout is shown at once.
        if (null == comicId) {
            error(null);
            return;
        }
        {
            // Both flags are reset before the requests start, so a retry does not merge a stale
            // similar list.
            isComicRequestfinish = false;
            isSmiliarRequestfinish = false;
            requestSmiliar();
            mComicService.getComicDetail(comicId, new ApiSubscriber<ComicDetailBean>(this) {
                @Override
                protected void onError(ApiException error) {
                    isComicRequestfinish = true;
                    ComicDetailActivity.this.error(error);
                    // For code -1 the empty layout hides its extra button and shows the
                    // nothing-found icon.
                    if (error.code == -1) {
                        mEmptyLayout.mBtnMultiFunction.setVisibility(View.GONE);
                        mEmptyLayout.mTextEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_empty_nothing, 0, 0);
                    }
                }

                @Override
                protected void onSuccess(ComicDetailBean comicDetailBean, CodeMsgBean codeMsgBean) {
                    isComicRequestfinish = true;
                    if (null != comicDetailBean && codeMsgBean.isSuccess()) {
                        // Sets the tab and history flags before initFragment reads them, so a
                        // comic with reading history opens on its chapters.
                        if (scrollToHistoryIfNecessary && comicDetailBean.getHistoryChapter(false) != null) {
                            isToHistory = true;
                            mCustomPosition = 1;
                        }
                        requestRankData(comicDetailBean.mComic.location_en);
                        // updateData stores the bean in mDetailInfo before initFragment builds the
                        // pages from it.
                        comicDetailBean.setDefaultDesc(comicDetailBean.getHistoryChapter(false) != null);
                        mEmptyLayout.dismissEmpty();
                        updateData(comicDetailBean, true);
                        initFragment();
                        requestRecommend();
                        FloatViewHelper.getInstance().displayFloatView(ComicDetailActivity.class.getSimpleName(), mRootView, comicId);
                    } else {
                        ComicDetailActivity.this.error(null);
                    }
                }
            });
        }
    }

    private void requestSmiliar() {
        mComicService.getSimilarComics(comicId, new ApiSubscriber<SmiliarListBean>() {
            @Override
            protected void onSuccess(@NonNull SmiliarListBean listBean, CodeMsgBean bean) {
                mSmiliarList = listBean;
                isSmiliarRequestfinish = true;
                // If the detail arrived first, the list is copied into the loaded detail and
                // pushed to the info page. If not, mSmiliarList is kept and updateData copies it
                // in later.
                if (isComicRequestfinish && null != mDetailInfo) {
                    mDetailInfo.headBean.smilarComicArray.clear();
                    mDetailInfo.headBean.smilarComicArray.addAll(listBean.smilarComicBeans);
                    updateSmiliar(mDetailInfo);
                }
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                // A failed request still counts as finished; the similar list simply stays empty.
                isSmiliarRequestfinish = true;
            }
        });
    }

    private void updateSmiliar(ComicDetailBean mDetailInfo) {
        DetailInfoFragment fragment = getDetailInfoFragment();
        if (null != fragment) {
            fragment.updateSmiliar(mDetailInfo);
        }
    }

    public void requestRecommend() {
        long currentRecomandTime = NewRecommendListHelper.getInstance().getCurrentTime();
        // Fetches at most once per ten minutes, across screens, through the shared helper time.
        // For example, a fetch 5 minutes ago gives cha 300000, which is at most 600000, so nothing
        // is sent. A zero or future stored time is not within the window, so a fetch goes ahead.
        long cha = System.currentTimeMillis() - currentRecomandTime;
        if (cha > 0L && cha <= 10 * 60 * 1000L) {
            return;
        }
        RecommendApi api = new RecommendApi(null);
        api.getNewRecommendList(new ApiSubscriber<NewRecommendList>(null) {
            @Override
            protected void onSuccess(NewRecommendList newRecommendList, CodeMsgBean codeMsgBean) {
                NewRecommendListHelper.getInstance().setCurrentTime(System.currentTimeMillis());
                NewRecommendListHelper.getInstance().updateNewRecommendList(newRecommendList);
                if (mDetailNewHeader != null) {
                    mDetailNewHeader.setAdInfo();
                }
            }

            @Override
            protected void onError(ApiException error) {
            }
        }, "comic_show_small_speaker_android");
    }

    private void requestRankData(String location_en) {
        if (null == recommendService) {
            recommendService = new RecommendApi(this);
        }
        // Asks for page 1 with 3 items of the ranking for the comic's location_en.
        recommendService.getRecommendListByPage(location_en, 1, 3, new ApiSubscriber<RecommendListBean>() {

            @Override
            protected void onError(@NonNull ApiException e) {

            }

            @Override
            protected void onSuccess(@NonNull RecommendListBean recommendListBean, CodeMsgBean bean) {
                // The result is dropped if the detail has gone or has no header bean.
                if (null == mDetailInfo || null == mDetailInfo.headBean) return;
                mDetailInfo.headBean.recommendrListBean = recommendListBean;
                updateRankRecommand(mDetailInfo);
            }


        });
    }


    private void updateRankRecommand(ComicDetailBean mDetailInfo) {
        DetailInfoFragment fragment = getDetailInfoFragment();
        if (null != fragment) {
            fragment.updateRankRecommand(mDetailInfo);
        }
    }

    private void error(ApiException e) {
        mEmptyLayout.failedLayout(e);
    }

    public void updateData(ComicDetailBean newData) {
        updateData(newData, false);
    }

    public void updateData(ComicDetailBean newData, boolean isfirst) {
        // Calls that arrive while the activity is finishing are ignored.
        if (null == newData || isFinishing()) {
            return;
        }
        mDetailInfo = newData;
        // Covers the case where the similar list came back before the detail.
        if (isSmiliarRequestfinish && null != mSmiliarList) {
            mDetailInfo.headBean.smilarComicArray.clear();
            mDetailInfo.headBean.smilarComicArray.addAll(mSmiliarList.smilarComicBeans);
        }
        mDetailNewHeader.setData(mDetailInfo, isfirst);
        if (mDetailInfo.mComic.mHistoryBean != null && mDetailInfo.mComic.mHistoryBean.chapter_id != null) {
            mDetailheaderReadBtn.setText(getResources().getString(R.string.read_more));
        }
        if (mDetailInfo.mComic.mHistoryBean != null && mDetailInfo.mComic.mHistoryBean.chapter_id != null) {
            btnRead.setText(getResources().getString(R.string.read_more));
            // The progress text reads as finished when the history chapter is the last chapter.
            // Otherwise it shows the history chapter name; with no history, both read buttons show
            // the start text.
            if (!mDetailInfo.mChapterArray.isEmpty() && mDetailInfo.getLastChapterId().equals(mDetailInfo.mComic.mHistoryBean.chapter_id)) {
                textReadProgress.setText("已阅读完");
            } else {
                ComicViewHelper.setHistoryText(textReadProgress, mDetailInfo.mComic.mHistoryBean.chapter_name);
            }
            mDetailheaderReadBtn.setText(getResources().getString(R.string.read_more));
        } else {
            textReadProgress.setText("暂未阅读");
            btnRead.setText(getResources().getString(R.string.read_begain));
            mDetailheaderReadBtn.setText(getResources().getString(R.string.read_begain));
        }
        setFavView(mDetailInfo.isFav());
        // Records the comic's latest chapter id with ComicUpdateManager whenever both ids are
        // present.
        if (!TextUtils.isEmpty(comicId) && !TextUtils.isEmpty(mDetailInfo.mComic.last_chapter_id)) {
            ComicUpdateManager.addUpdateComic(comicId, mDetailInfo.mComic.last_chapter_id);
        }
    }

    public void visibilityFastBack(boolean isVisibility, Class c) {
        // Only the chapter page swaps in its own fast-back icon; visibility follows isVisibility
        // for any caller.
        if (c == DetailChapterFragment.class) {
            mBtnFastBack.setImageResource(R.mipmap.ic_fast_back_p);
        }
        if (isVisibility) {
            FabBtnUtils.showFastBtn(mBtnFastBack);
        } else {
            FabBtnUtils.hideFastBtn(mBtnFastBack);
        }
    }

    public void visibilityFastCurBtn(boolean isVisibility) {
        // The current-chapter button is shown only while the header is fully collapsed, even when
        // a fragment asks to show it.
        if (isVisibility && mHeaderCollapsed) {
            FabBtnUtils.showFastBtn(fastCur);
        } else {
            FabBtnUtils.hideFastBtn(fastCur);
        }
    }

    public int getAppBarLayoutHeight() {
        if (null == appBarLayout) {
            return 0;
        }
        return appBarLayout.getHeight();
    }

    public void fixFragmentPadding(RecyclerView recyclerView) {
        // The top padding equals the app-bar height, because configViews pulled the pager up by
        // that much. The 80dp bottom padding leaves room at the bottom. The list is then reset to
        // its first item.
        if (getAppBarLayoutHeight() > 0) {
            recyclerView.setPadding(0, getAppBarLayoutHeight(), 0, getResources().getDimensionPixelOffset(R.dimen.dimen_80dp));
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        } else {
            // Before the app bar has been laid out, the fix waits for a layout pass with a height,
            // then runs once and removes its listener.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getAppBarLayoutHeight() > 0) {
                        if (null != recyclerView) {
                            fixFragmentPadding(recyclerView);
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }
    }

    public void scrollFragmentToTop() {
        if (null == mPagerAdapter || null == mViewpager) {
            return;
        }
        Fragment fragment = getCurrentFragment();
        // fastBack(false) asks the page to return to its top, the same call the fast-back button
        // makes with true.
        if (fragment instanceof FastBackBehavior) {
            ((FastBackBehavior) fragment).fastBack(false);
        }
    }

    public void scrollHeaderToTop() {
        if (appBarLayout != null) {
            appBarLayout.offsetTopAndBottom(0);
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = ((AppBarLayout.Behavior) behavior);

                // Offset 0 means fully expanded; nothing happens when the header is already there.
                int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                if (topAndBottomOffset != 0) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                    // onHeaderOffsetChanged is called directly with 0, so toolbar alpha, title and
                    // buttons match the expanded header.
                    onHeaderOffsetChanged(appBarLayout, 0);
                }
            }
        }
    }

    private void onHeaderOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offsets before the detail loads are ignored, since the title needs mDetailInfo.
        if (null == mDetailNewHeader || null == mDetailInfo) {
            return;
        }
        // i is 0 when expanded and negative as the header scrolls up; collapsed means it has moved
        // by at least the total range.
        mHeaderCollapsed = Math.abs(i) >= appBarLayout.getTotalScrollRange();
        mDetailNewHeader.setAlpha(mHeaderCollapsed ? 0 : 1);

        // 工具栏背景在滚动前 20% 内渐显，最大 242
        int alpha = Math.min(242, (int) (Math.abs(i) / (appBarLayout.getTotalScrollRange() * 0.2f) * 255));
        mToolbar.getBackground().mutate().setAlpha(alpha);
        ivBack.setSelected(alpha > 123);
        ivShare.setSelected(alpha > 123);
        // The title appears once the middle of the header's title group scrolls above the
        // toolbar's bottom. With top 300, height 60 and toolbar 150, that is 330 + i < 150, so i <
        // -180.
        if (mHeaderCollapsed || (mDetailNewHeader.mTitleGroup.getTop() + mDetailNewHeader.mTitleGroup.getHeight() / 2 + i < mToolbar.getHeight())) {
            mTextTitle.setText(mDetailInfo.mComic.comic_name);
        } else {
            mTextTitle.setText("");
        }
        // The same test against the read-and-fav row decides when the toolbar's own shelf button
        // and the bottom read bar appear, replacing the header's copies.
        if (mHeaderCollapsed || (llReaderAndFav.getTop() + llReaderAndFav.getHeight() / 2 + i < mToolbar.getHeight())) {
            clFav.setVisibility(View.VISIBLE);
            bottomReadGroup.setVisibility(View.VISIBLE);
        } else {
            clFav.setVisibility(View.GONE);
            bottomReadGroup.setVisibility(View.GONE);
        }
        // On each offset change while the header is open, the current page is reset to its top.
        if (!mHeaderCollapsed) {
            scrollFragmentToTop();
        }
    }

    private void preLoadRewardAd() {
        AdCacheManager.getInstance().preload(this, AdVendor.ByteDance.getCpmType(), "YOUR_REWARD_AD_CODE_ID");
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    private void requestComicFav() {
        // Ignored while another shelf request is pending; the flag is cleared in both callbacks.
        if (isFavLoading) {
            return;
        }
        isFavLoading = true;
        mComicService.addFavorite(new ApiSubscriber<FavBean>(null) {

            @Override
            protected void onError(ApiException error) {
                isFavLoading = false;
                if (null != mDetailNewHeader) {
                    mDetailNewHeader.isFavLoading = false;
                }
                // Error code 3 is handled like success: the fav event is posted and the added
                // toast shown. Any other error shows the server message.
                if (error.code == 3) {
                    sendFavState();
                    ToastUtils.ToastHelper.showShortResource(R.string.add_subscription_comic);
                } else {
                    ToastUtils.ToastHelper.showShort(error.getMessage());
                }
            }

            @Override
            protected void onSuccess(FavBean favBean, CodeMsgBean codeMsgBean) {
                isFavLoading = false;
                ToastUtils.ToastHelper.showShortResource(R.string.add_subscription_comic);
                if (null != mDetailNewHeader) {
                    mDetailNewHeader.isFavLoading = false;
                }
                sendFavState();
            }
        }, mDetailInfo.mComic.comic_id);
    }

    private void requestComicUnFav() {
        if (isFavLoading) {
            return;
        }
        isFavLoading = true;
        mComicService.removeFavorite(new ApiSubscriber<FavBean>(null) {

            @Override
            protected void onError(ApiException error) {
                isFavLoading = false;
                if (null != mDetailNewHeader) {
                    mDetailNewHeader.isFavLoading = false;
                }
                ToastUtils.ToastHelper.showShort(error.getMessage());
            }

            @Override
            protected void onSuccess(FavBean favBean, CodeMsgBean codeMsgBean) {
                isFavLoading = false;
                if (null != mDetailNewHeader) {
                    mDetailNewHeader.isFavLoading = false;
                }
                sendUnFavState();
                ToastUtils.ToastHelper.showShortResource(R.string.cancel_subscription_comic);
            }
        }, mDetailInfo.mComic.comic_id);
    }

    private void sendFavState() {
        if (null == mDetailInfo) {
            return;
        }
        // Event type 1 is posted for an add here and type 2 for a removal in sendUnFavState. The
        // add or removal is also logged through PointLogFavUtils.
        RxBus.post(new EventFav().setTag("").setFavType(1).setEventType(1).setObjectId(mDetailInfo.mComic.comic_id));
        PointLogFavUtils.pointFav("common", comicId, null, true);
    }

    private void sendUnFavState() {
        if (null == mDetailInfo) {
            return;
        }
        RxBus.post(new EventFav().setTag("").setFavType(1).setEventType(2).setObjectId(mDetailInfo.mComic.comic_id));
        PointLogFavUtils.pointFav("common", comicId, null, false);
    }

    @Override
    public String getAttachInfo() {
        try {
            // Adds comic_id to the base attach info. Returns null if that info cannot be parsed as
            // JSON.
            JSONObject jsonObject = new JSONObject(super.getAttachInfo());
            jsonObject.put("comic_id", comicId);
            return jsonObject.toString();
        } catch (JSONException e) {

        }
        return null;
    }

    public String getLockChapterId() {
        Fragment fragment = getCurrentFragment();
        // Returns an empty string unless the chapter page is the visible one.
        if (null != fragment && fragment instanceof DetailChapterFragment) {
            return ((DetailChapterFragment) fragment).getLockChapterId();
        }
        return "";
    }

    @Override
    public boolean shouldShowFastBack() {
        return false;
    }

    public ImageView getTopicSendButton() {
        return sendTopicPost;
    }

    public PointBean getPointBean() {
        return pointBean;
    }

    public ImageView getFastCurButton() {
        return fastCur;
    }

    public String getComicId() {
        return comicId;
    }
}
