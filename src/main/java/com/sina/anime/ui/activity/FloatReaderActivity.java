/*
 * Shows one chapter as a vertical list of page images in a full-screen window, with a header item
 * before the pages and a footer item after them. From here the reader can go to the previous or
 * next chapter, open the comic's detail page, or add or remove the comic as a favourite. The
 * static start method fetches the chapter data for a recommendation behind a loading dialog, then
 * launches this screen with the result under the "data" extra, which configViews reads before it
 * builds the toolbar, list and event subscription. Scrolling drives shared state: the toolbar's
 * slide animation, the system bar mode posted to the decor view, and the set of pages seen, which
 * feeds the header's progress, the close log and the saved history.
 */
package com.sina.anime.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.db.ReadStatistics;
import com.sina.anime.db.SectionBean;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.factory.FloatReaderFooterFactory;
import com.sina.anime.ui.factory.FloatReaderHeaderFactory;
import com.sina.anime.ui.factory.FloatReaderImageFactory;
import com.sina.anime.ui.listener.RecyclerOnItemClickListener;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.ReceiveShareAwardUtil;
import com.sina.anime.utils.tu.PointLogFavUtils;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.widget.statusbar.StatusBarHelper;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * Registered as the footer factory's click listener, so taps on the footer's arrows arrive in
 * onArrowLeftClick and onArrowRightClick.
 */
public class FloatReaderActivity extends BaseAndroidActivity implements FloatReaderFooterFactory.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbarPress)
    TextView mToolbarPress;

    /**
     * Chapter data taken from the intent: mComic, mChapterBean and mSections, the list the adapter
     * shows as pages. The favourite handling below changes its mComic fields in place.
     */
    private SectionListBean mSectionListBean;
    private AssemblyRecyclerAdapter mAdapter;
    private FloatReaderHeaderFactory mFloatReaderHeaderFactory;
    private FloatReaderFooterFactory footerFactory;
    private FixedRecyclerItemInfo mFooterInfo;

    public String mComicId;
    public String mChapterId;
    /**
     * Both are set once in configViews by comparing chapter ids, and they decide whether the
     * footer arrows navigate or only show a toast.
     */
    private boolean isFirstChapter;
    private boolean isLastChapter;

    private ComicApi mFavService;
    /**
     * Set before a favourite or unfavourite request and cleared in both callbacks of each request,
     * so taps while a request is running are dropped.
     */
    public boolean isFavLoading = false;

    /**
     * showSystemUI and hideSystemUI remove both runnables from the decor view before posting one,
     * so when several requests come in before the queue runs, only the latest takes effect.
     */
    private Runnable mSowSystemUiRunnable = () -> applyVisibleSystemUi();
    private Runnable mHideSystemUiRunnable = () -> applyImmersiveSystemUi();

    /**
     * Page indexes (adapter position minus one for the header) that have been on screen at least
     * once. Because it is a set, scrolling back over a page does not raise the count. Its size
     * divided by the page count gives the reading progress.
     */
    private HashSet<Integer> mReadedMap = new HashSet<>();

    /**
     * Duration in milliseconds of each toolbar slide animation.
     */
    private static int ANIMATION_DURATION = 200;
    ObjectAnimator mToolbarShowAnimator;
    ObjectAnimator mToolbarHideAnimator;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_float_reader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window features and flags are set before super.onCreate, because
        // requestWindowFeature must be called before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Below KitKat only the plain fullscreen flag is used. From KitKat on the status bar is
        // made transparent and the immersive flags are posted, and from P on, content may extend
        // into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 设置状态栏透明
            StatusBarHelper.applyTransparentFlags(this, true, false);
            // 设置隐藏导航栏
            hideSystemUI();
            // 刘海屏展示方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                com.tortetor.common.device.StatusBarHelper.setDisplayCutoutMode(getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }

    @Override
    public String getPageName() {
        return "漫画阅读页";
    }

    @Override
    public String getAttachInfo() {
        // Extends the base attach info JSON with the comic and chapter ids, a fixed type and the
        // night-mode flag. On a JSONException it returns null rather than partial JSON.
        try {
            JSONObject object = new JSONObject(super.getAttachInfo());
            object.put("comic_id", mComicId);
            object.put("chapter_id", mChapterId);
            object.put("type", "flayer");
            object.put("status", SharedPrefs.getInstance().getBoolean("isnight") ? "night" : "daytime");
            return object.toString();
        } catch (JSONException e) {

        }
        return null;
    }

    @Override
    protected void configViews() {
        // The intent must carry a SectionListBean under "data", as startReaderActivity puts it
        // there. The fields below are read without null checks.
        SectionListBean bean = (SectionListBean) this.getIntent().getSerializableExtra("data");
        this.mSectionListBean = bean;
        mComicId = bean.mComic.comic_id;
        mChapterId = bean.mChapterBean.chapter_id;
        // Created without an activity argument. It is used only for the favourite requests.
        mFavService = new ComicApi(null);

        // TextUtils.equals also counts two nulls as equal, so a missing chapter id and a missing
        // first or last id also mark the chapter as first or last.
        isFirstChapter = TextUtils.equals(mChapterId, mSectionListBean.mComic.first_chapter_id);
        isLastChapter = TextUtils.equals(mChapterId, mSectionListBean.mComic.last_chapter_id);
        initToolbar();
        initRecyclerView();
        initRxBus();

        // 关闭截屏
        ChapterBean chapterBean = mSectionListBean.mChapterBean;
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while the chapter
        // disallows them.
        if (!chapterBean.isScreenshotEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The toast is shown only to users who are not SVIP and only when isWabaoCanRead holds for
        // this chapter.
        if (!LoginHelper.isSvip() && mSectionListBean.isWabaoCanRead()) {
            ToastHelper.showShort("解锁卡生效，请尽情享受！");
        }

        // Logs the opening of this chapter with the comic and chapter ids.
        PointLog.upload(new String[]{"comic_id", "chapter_id"}, new String[]{mComicId, mChapterId}, "11002014");
    }

    private void initRxBus() {
        // The subscription is registered through addDisposable. Every posted object reaches
        // onEventFav, which filters it.
        this.addDisposable(RxBus.getInstance().subscribe(event -> {
            onEventFav(event);
        }));
    }

    private void onEventFav(Object event) throws Exception {
        // Only EventFav objects for this comic are handled. The like count moves by one in the
        // event's direction, for example 10 becomes 11 on an add and goes back to 10 on a removal,
        // and then the header is refreshed.
        if (event instanceof EventFav && mSectionListBean != null) {
            EventFav eventFav = (EventFav) event;
            if (eventFav.isComic() && mSectionListBean.mComic.comic_id.equals(eventFav.getObjectId())) {
                mSectionListBean.mComic.isFavComic = eventFav.isAdd();
                if (eventFav.isAdd()) {
                    mSectionListBean.mComic.comic_like_num++;
                } else {
                    mSectionListBean.mComic.comic_like_num--;
                }
                setFavView(mSectionListBean.mComic.isFavComic);
            }
        }
    }

    private void initToolbar() {
        this.setBaseToolBar(mSectionListBean.mChapterBean.chapter_name, "作品详情");
        // An ARGB colour with alpha 0xD8, which is black at about 85% opacity.
        mToolbar.setBackgroundColor(0xD8000000);
        findViewById(R.id.readerShareBtn).setVisibility(View.GONE);
        // The toolbar starts invisible. Once it has a height, the listener moves it up by that
        // height and removes itself, so later layouts do not reset the translation. The first
        // showTooblar call then slides it in from fully off-screen.
        mToolbar.setVisibility(View.INVISIBLE);
        mToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mToolbar.getHeight() > 0) {
                    mToolbar.setTranslationY(-mToolbar.getMeasuredHeight());
                    mToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layout);

        // The adapter wraps mSections itself. The code treats position 0 as the header, positions
        // 1 to n as pages and n+1 as the footer.
        mAdapter = new AssemblyRecyclerAdapter(mSectionListBean.mSections);
        mAdapter.addItemFactory(new FloatReaderImageFactory());

        mFloatReaderHeaderFactory = new FloatReaderHeaderFactory();
        mAdapter.addHeaderItem(mFloatReaderHeaderFactory, mSectionListBean);

        footerFactory = new FloatReaderFooterFactory(isFirstChapter, isLastChapter, this);
        mFooterInfo = mAdapter.addFooterItem(footerFactory, mSectionListBean);

        // A tap on a page toggles the toolbar. Taps are ignored while either slide animation runs,
        // before the header's chapter title has scrolled off, and when the list is at its bottom,
        // where the scroll handling keeps the toolbar shown.
        mRecyclerView.addOnItemTouchListener(new RecyclerOnItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                if (isViewDestoried() || isFinishing()) return;
                // 防止两次动画都连续点击问题
                if (mToolbarHideAnimator != null && mToolbarHideAnimator.isRunning() ||
                        mToolbarShowAnimator != null && mToolbarShowAnimator.isRunning()) {
                    return;
                }
                if (vh instanceof FloatReaderImageFactory.ImageItem) {
                    if (canShowTitle() && !isScrolledToBottom()) {
                        if (mToolbar != null) {
                            // The toolbar counts as shown when it is visible and not fully moved
                            // up. After a hide it stays VISIBLE but is moved up by its height, so
                            // the visibility check alone is not enough.
                            if (mToolbar.getVisibility() == View.VISIBLE && mToolbar.getTranslationY() > -mToolbar.getMeasuredHeight()) {
                                hideTooblar();
                            } else {
                                showTooblar();
                            }
                        }
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // scrollYOffset sums dy in one direction only, and a change of direction resets it to
            // 0. For example, with a 30 px threshold, downward steps of 12, 12 and 12 reach 36 and
            // hide the toolbar. Then an upward step of -5 resets the sum to 0, and the next -5
            // makes it -5.
            int scrollYOffset = 0;
            int triggerOffsetDp = 10;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reset at the start of each drag, so every new gesture must travel its own
                // threshold before the toolbar reacts.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    {
                        scrollYOffset = 0;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (Math.abs(dy) > 0) {
                        if (dy > 0 && scrollYOffset < 0 || dy < 0 && scrollYOffset > 0) {
                            scrollYOffset = 0;
                        } else {
                            scrollYOffset += dy;
                        }

                        // Once past the threshold, the check runs on every further scroll event.
                        // showTooblar and hideTooblar return early when the toolbar is already in
                        // the requested state.
                        if (Math.abs(scrollYOffset) > ScreenUtils.dpToPxRounded(triggerOffsetDp)) {
                            // Scrolling up, or reaching the bottom, shows the toolbar, but only
                            // after the header's chapter title has scrolled off. Every other case
                            // hides it.
                            if (canShowTitle() && (scrollYOffset < 0 || isScrolledToBottom())) {
                                showTooblar();
                            } else {
                                hideTooblar();
                            }
                        }
                    }
                    // Every page item on screen is marked as read. The title and page counter
                    // follow the first visible page whose view spans the list's vertical middle,
                    // and isStart stops the search after that match.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    boolean isStart = false;
                    int fristPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if ((fristPosition >= 0 && lastPosition >= fristPosition)) {
                        for (int i = fristPosition; i <= lastPosition; i++) {
                            Object object = mAdapter.getItem(i);
                            if (object instanceof SectionBean) {
                                // Subtracting one removes the header: with positions 1 to 3 on
                                // screen, pages 0, 1 and 2 are recorded.
                                mReadedMap.add(i - 1);
                                if (!isStart) {
                                    if (updateTitle(i, layoutManager)) {
                                        isStart = true;
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * True once the header's chapter title has reached the list's top edge, which means header top
     * + empty view height + title top <= 0. For example, -300 + 200 + 80 = -20 gives true. A
     * header no longer attached to the list counts as scrolled off, and an empty adapter gives
     * false.
     */
    private boolean canShowTitle() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            View headerView = mFloatReaderHeaderFactory.mItemView;
            if (headerView != null && headerView.getParent() == mRecyclerView) {
                int offset = headerView.getTop() + mFloatReaderHeaderFactory.mEmptyView.getHeight() + mFloatReaderHeaderFactory.mChapterTitle.getTop();
                if (offset <= 0) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the last adapter item, the footer, is completely visible.
     */
    private boolean isScrolledToBottom() {
        if (mAdapter != null && mRecyclerView != null) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == mAdapter.getItemCount() - 1) return true;
        }
        return false;
    }

    //更新toolbar的title显示
    private boolean updateTitle(int pos, LinearLayoutManager layoutManager) {
        // A view not laid out at this position returns false, so the caller tries the next visible
        // page.
        View view = layoutManager.findViewByPosition(pos);
        if (view == null) {
            return false;
        }
        int top = view.getTop();
        int bottom = view.getBottom();
        // Matches the page that spans the middle line. For example, in a list 1000 px high a view
        // from 420 to 1100 spans 500. Because the header takes position 0, pos is the 1-based page
        // number, and the counter shows for example "3/20".
        if ((top < mRecyclerView.getHeight() * 0.5) && (bottom >= mRecyclerView.getHeight() * 0.5)) {
            mToolbarTitle.setText(mSectionListBean.mChapterBean.chapter_name);
            mToolbarPress.setText(pos + "/" + (mSectionListBean.mSections.size()));
            if (mFloatReaderHeaderFactory != null) {
                mFloatReaderHeaderFactory.setProgress(getProgress());
            }
            return true;
        }
        return false;
    }

    /**
     * Pages seen divided by total pages, rounded half-up to two decimals: 7 of 20 gives 0.35 and 1
     * of 3 gives 0.33. An empty page list returns 0 instead of dividing by zero.
     */
    private double getProgress() {
        if (mSectionListBean != null && mSectionListBean.mSections.size() > 0) {
            return div(mReadedMap.size(), mSectionListBean.mSections.size(), 2);
        }
        return 0;
    }

    /**
     * 提供（相对）精确的除法运算。
     */
    public double div(double v1, double v2, int scale) {
        // The BigDecimals are built from Double.toString, so a value such as 0.1 keeps its short
        // decimal form instead of its binary expansion. A zero divisor throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns when the toolbar is already hiding or fully hidden. Otherwise it cancels a running
     * show and animates from the current translation, so a reversal halfway through does not jump.
     * The system bars are hidden afterwards.
     */
    private void hideTooblar() {
        if (mToolbar != null) {
            if (mToolbarHideAnimator != null && mToolbarHideAnimator.isRunning()) {
                return;
            }
            if (mToolbar.getTranslationY() == -mToolbar.getMeasuredHeight()) {
                return;
            }
            if (mToolbarShowAnimator != null && mToolbarShowAnimator.isRunning()) {
                mToolbarShowAnimator.cancel();
            }
            mToolbarHideAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", mToolbar.getTranslationY(), -mToolbar.getMeasuredHeight());
            mToolbarHideAnimator.setDuration(ANIMATION_DURATION);
            mToolbarHideAnimator.start();

            hideSystemUI();
        }
    }

    /**
     * The mirror of hideTooblar. It also sets VISIBLE, because the toolbar starts out INVISIBLE.
     */
    private void showTooblar() {
        if (mToolbar != null) {
            if (mToolbarShowAnimator != null && mToolbarShowAnimator.isRunning()) {
                return;
            }
            if (mToolbar.getTranslationY() == 0) {
                return;
            }
            if (mToolbarHideAnimator != null && mToolbarHideAnimator.isRunning()) {
                mToolbarHideAnimator.cancel();
            }
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
                mToolbarShowAnimator = ObjectAnimator.ofFloat(mToolbar, "translationY", mToolbar.getTranslationY(), 0);
                mToolbarShowAnimator.setDuration(ANIMATION_DURATION);
                mToolbarShowAnimator.start();
            }

            showSystemUI();
        }
    }

    /**
     * The references are cleared after cancelling, so the later isRunning checks find no animator.
     */
    private void cancelAllAnimator() {
        cancelAnimator(mToolbarHideAnimator);
        cancelAnimator(mToolbarShowAnimator);
        mToolbarHideAnimator = null;
        mToolbarShowAnimator = null;
    }

    private void cancelAnimator(ObjectAnimator objectAnimator) {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }


    @SuppressLint("NewApi")
    public void showSystemUI() {
        // Only posts on API 19 and above, where the immersive flags exist. Removing both pending
        // runnables first means the last request made is the one that is applied.
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null && getWindow().getDecorView() != null && !isFinishing()) {
            getWindow().getDecorView().removeCallbacks(mSowSystemUiRunnable);
            getWindow().getDecorView().removeCallbacks(mHideSystemUiRunnable);
            getWindow().getDecorView().post(mSowSystemUiRunnable);
        }
    }

    private void applyVisibleSystemUi() {
        if (getWindow() != null && getWindow().getDecorView() != null && !isFinishing()) {
            // Keeps the layout flags while the bars are shown, so content stays laid out under
            // them and does not shift when they appear.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @SuppressLint("NewApi")
    public void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= 19 && getWindow() != null && getWindow().getDecorView() != null && !isFinishing()) {
            getWindow().getDecorView().removeCallbacks(mSowSystemUiRunnable);
            getWindow().getDecorView().removeCallbacks(mHideSystemUiRunnable);
            getWindow().getDecorView().post(mHideSystemUiRunnable);
        }
    }

    private void applyImmersiveSystemUi() {
        if (getWindow() != null && getWindow().getDecorView() != null && !isFinishing()) {
            // Adds FULLSCREEN to the same stable, full-screen layout flags, so the status bar
            // hides without the content being laid out again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen with the slide-out animation.
        if (item.getItemId() == android.R.id.home) {
            finish(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, RecommendBean recommendBean) {
        // A null recommendation or one without an object id is ignored. Logged-out users resume at
        // the chapter saved in local history, and logged-in users send a null chapter id.
        if (recommendBean == null || TextUtils.isEmpty(recommendBean.object_id)) return;
        String chapterId = null;
        if (!LoginHelper.isLogin()) {
            HistoryBean historyBean = HistoryBean.findWithComicId(recommendBean.object_id);
            if (historyBean != null) {
                chapterId = historyBean.chapter_id;
            }
        }
        requestData(context, recommendBean, chapterId);
    }

    private static void requestData(Context context, RecommendBean recommendBean, String chapterId) {
        // The context must resolve to a BaseActivity, which is used both for the request and for
        // the launches that follow.
        BaseActivity baseActivity = (BaseActivity) AppUtils.getActivity(context);
        Dialog dialog = LoadingDialog.createDefaultLoadingDialog(context);
        // With back and outside taps disabled, the dialog is closed only by the callbacks. Each
        // close disposes the request through the listener set below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Disposable disposable = new ComicApi(baseActivity).getRecommendSections(recommendBean.object_id, chapterId, new ApiSubscriber<SectionListBean>(baseActivity) {
            @Override
            protected void onError(ApiException e) {
                if (baseActivity.isViewDestoried() || baseActivity.isFinishing()) return;
                // Callbacks act only while the dialog is showing, so a result that arrives after
                // it has closed is dropped. A server error with code 2 opens the detail page, and
                // any other error shows its message.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    if (e.isServerError() && e.code == 2) {
                        startDetailActivity(baseActivity, recommendBean.object_id);
                    } else {
                        ToastHelper.showShort(e.getMessage());
                    }
                }
            }

            @Override
            protected void onSuccess(SectionListBean sectionListBean, CodeMsgBean errorResponse) {
                if (baseActivity.isViewDestoried() || baseActivity.isFinishing()) return;
                if (dialog.isShowing()) {
                    // Valid data gets the cover images from the recommendation's extras. The last
                    // chapter is replaced only when the extras carry one. Then the reader is
                    // launched. Invalid data opens the detail page instead. In both cases the
                    // dialog is closed afterwards.
                    if (sectionListBean.isValide()) {
                        sectionListBean.mComic.cover = recommendBean.mExtraBean.comic_cover;
                        sectionListBean.mComic.hcover = recommendBean.mExtraBean.comic_hcover;
                        if (!TextUtils.isEmpty(recommendBean.mExtraBean.last_chapter_id)) {
                            sectionListBean.mComic.last_chapter_id = recommendBean.mExtraBean.last_chapter_id;
                            sectionListBean.mComic.last_chapter_name = recommendBean.mExtraBean.last_chapter_name;
                        }
                        startReaderActivity(baseActivity, sectionListBean);
                    } else {
                        startDetailActivity(baseActivity, recommendBean.object_id);
                    }
                    dialog.dismiss();
                }
            }
        });
        // Closing the dialog disposes the request, so a result that comes later cannot launch a
        // screen.
        dialog.setOnDismissListener(dialog1 -> {
            disposable.dispose();
        });
    }


    private static void startDetailActivity(BaseActivity baseActivity, String id) {
        ComicDetailActivity.launcher(baseActivity, id, null);
    }

    private static void startReaderActivity(BaseActivity baseActivity, SectionListBean sectionListBean) {
        Intent intent = new Intent(baseActivity, FloatReaderActivity.class);
        intent.putExtra("data", sectionListBean);
        baseActivity.startActivity(intent);
        // The new screen slides in from the bottom, and the calling screen has no exit animation.
        baseActivity.overridePendingTransition(R.anim.translate_bottom_in, 0);
    }

    @OnClick({R.id.readerDetailBtn})
    public void onViewClicked(View view) {
        // Opens the comic's detail page, logs the close with type 2, and finishes without the
        // slide-out animation.
        if (view.getId() == R.id.readerDetailBtn) {
            ComicDetailActivity.launcher(FloatReaderActivity.this, mComicId, null);
            pointClose(2);
            FloatReaderActivity.this.finish(false);
        }
    }

    public void onFavClick() {
        // A logged-out user is first logged in as a guest, and on success the same method runs
        // again. A logged-in user switches the favourite state based on the cached flag.
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuest(this, null, new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    onFavClick();
                }
            });
        } else {
            if (isFav()) {
                requestComicUnFav("card_readerp_top");
            } else {
                requestComicFav("card_readerp_top");
            }
        }
    }

    private void requestComicFav(String favPointLocation) {
        // Only one favourite request may run at a time, and both callbacks clear the flag.
        if (isFavLoading) return;
        isFavLoading = true;
        mFavService.addFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException e) {
                isFavLoading = false;
                // Error code 3 takes the same path as a success: the event is posted, the view is
                // updated, and the toast and log are shown.
                if (e.code == 3) {
                    sendFavState();
                    setFavView(true);
                    ToastHelper.showShortResource(R.string.add_subscription_comic);
                    PointLogFavUtils.pointFav(favPointLocation, mComicId, mChapterId, true);
                } else {
                    ToastHelper.showShort(e.getMessage());
                }
            }

            @Override
            protected void onSuccess(FavBean favBean, CodeMsgBean errorResponse) {
                isFavLoading = false;
                sendFavState();
                setFavView(true);
                ToastHelper.showShortResource(R.string.add_subscription_comic);
                PointLogFavUtils.pointFav(favPointLocation, mComicId, mChapterId, true);
            }
        }, mComicId);
    }

    private void requestComicUnFav(String favPointLocation) {
        if (isFavLoading) return;
        isFavLoading = true;
        mFavService.removeFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException e) {
                isFavLoading = false;
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            protected void onSuccess(FavBean favBean, CodeMsgBean errorResponse) {
                isFavLoading = false;
                sendUnFavState();
                setFavView(false);
                ToastHelper.showShortResource(R.string.cancel_subscription_comic);
                PointLogFavUtils.pointFav(favPointLocation, mComicId, mChapterId, false);
            }
        }, mComicId);
    }

    private void sendFavState() {
        // sendFavState and sendUnFavState post the same event for this comic and differ only in
        // the event type.
        RxBus.post(new EventFav().setTag(this.getTAG()).setFavType(1).setEventType(1).setObjectId(mComicId));
    }


    private void sendUnFavState() {
        RxBus.post(new EventFav().setTag(this.getTAG()).setFavType(1).setEventType(2).setObjectId(mComicId));
    }

    public void setFavView(boolean isFav) {
        if (isViewDestoried() || isFinishing()) return;
        // Returns early before initRecyclerView has created the factories. Otherwise it stores the
        // flag in the bean and updates the header's favourite view.
        if (mSectionListBean == null || footerFactory == null) return;
        mSectionListBean.mComic.isFavComic = isFav;
        if (mFloatReaderHeaderFactory != null) {
            mFloatReaderHeaderFactory.setFavView(isFav);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish(true);
    }

    @Override
    public void onArrowLeftClick() {
        // On the first chapter only a toast is shown. Otherwise the full reader opens at the
        // previous chapter, the close is logged with type 0, and this screen finishes without
        // animation.
        if (isFirstChapter) {
            ToastHelper.showShort("前面没有了哦");
        } else {
            ReaderActivity.startFromFloatReader(this, mSectionListBean, "FROM_FLOAT_READER_PRE");
            pointClose(0);
            FloatReaderActivity.this.finish(false);
        }

    }

    @Override
    public void onArrowRightClick() {
        // On the last chapter a toast is shown and the comic is favourited if it is not yet.
        // Otherwise a guest login happens first, then the comic is favourited, the next chapter
        // opens in the full reader, type 1 is logged and the screen finishes.
        if (isLastChapter) {
            ToastHelper.showShort("后面没有了哦");
            if (!isFav()) {
                requestComicFav("chapter_flayer");
            }
        } else {
            LoginHelper.loginGuest(this, null, new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    if (!isFav()) {
                        requestComicFav("chapter_flayer");
                    }
                    ReaderActivity.startFromFloatReader(FloatReaderActivity.this, mSectionListBean, "FROM_FLOAT_READER_NEXT");
                    pointClose(1);
                    FloatReaderActivity.this.finish(false);
                }
            });
        }
    }

    /**
     * Reads the cached flag, which the favourite callbacks and bus events keep up to date.
     */
    public boolean isFav() {
        if (mSectionListBean != null) {
            return mSectionListBean.mComic.isFavComic;
        }
        return false;
    }

    @Override
    protected void activityFinished() {
        // Requests the reader award and logs the close with type 4. Because pointClose logs only
        // once, an earlier close logged with type 0, 1 or 2 suppresses this one.
        super.activityFinished();
        requestAward();
        pointClose(4);

    }

    private void requestAward() {
        ReceiveShareAwardUtil.requestReciveReaderAward(mChapterId);
    }

    private boolean pointClosed = false;

    public void pointClose(int type) {
        // Only the first call logs. The read fraction is pages seen over total pages, cut to two
        // decimals: 7 of 20 gives "0.35" and 2 of 3 gives "0.66".
        if (pointClosed) return;
        pointClosed = true;
        double allColse = mSectionListBean.mSections.size();
        double haveClose = mReadedMap.size();
        DecimalFormat f = new DecimalFormat("0.00");
        f.setRoundingMode(RoundingMode.DOWN);
        String format = f.format(haveClose / allColse);
        PointLog.upload(new String[]{"comic_id", "chapter_id", "type", "read"}, new String[]{mComicId, mChapterId, type + "", format}, "11002015");
    }

    private void saveHistory() {
        try {
            ChapterBean chapterBean = mSectionListBean.mChapterBean;
            // History is saved only for chapters that do not need payment. The position is the
            // first visible adapter position minus the header, and never less than 0: the header
            // or an empty list (-1) gives 0, and position 5 gives 4.
            if (chapterBean != null && !chapterBean.needPay()) {
                String comicId = mComicId;
                String chapterName = chapterBean.chapter_name;
                int currentPosition = Math.max(0, ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1);

                int totalPagerCount = chapterBean.image_num;
                int readCount = mReadedMap.size();
                // The write and upload run on the io scheduler. Both the result and any error are
                // discarded.
                Observable.create(emitter -> saveReadHistory(comicId, chapterName, currentPosition, totalPagerCount, readCount, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(s -> {
                        }, throwable -> {
                        });
            }
        } catch (Exception e) {
        }
    }

    private void saveReadHistory(String comicId, String chapterName, int currentPosition, int totalPagerCount, int readPageCount, ObservableEmitter emitter) throws Exception {
        HistoryBean historyBean = new HistoryBean(comicId, mChapterId, chapterName, currentPosition);
        // Only logged-out users store history locally, which start reads back for them. The
        // reading statistics are uploaded in both cases.
        if (!LoginHelper.isLogin()) {
            historyBean.save();
        }
        ReadStatistics.upload(comicId, mChapterId, totalPagerCount, currentPosition, readPageCount, mSectionListBean, null, historyBean);
        emitter.onComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Animators are cancelled here only when the screen is finishing. History is saved on
        // every pause, so going to the background also records progress.
        if (isFinishing()) {
            cancelAllAnimator();
        }
        saveHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAllAnimator();
    }

    public void finish(boolean anim) {
        this.finish();
        if (anim) {
            // overridePendingTransition comes after finish so the slide-out applies to this
            // screen's exit.
            this.overridePendingTransition(0, R.anim.bootom_dialog_out);
        }
    }

    public void finish(boolean anim, boolean reserved) {
        this.finish();
        if (anim) {
            this.overridePendingTransition(0, R.anim.bootom_dialog_out);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus comes back, for example after a dialog, the visible bar mode is restored if
        // the toolbar is shown. In every other case the immersive mode is applied.
        if (hasFocus && mToolbar.getVisibility() == View.VISIBLE && mToolbar.getTranslationY() > -mToolbar.getMeasuredHeight()) {
            showSystemUI();
        } else {
            hideSystemUI();
        }
    }
}
