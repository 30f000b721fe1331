/*
 * Runs the full-screen comic reader. It takes a comic id and a starting chapter from the launching
 * intent or from saved state, and fetches the comic detail to fill a ChapterQueue. It then fetches
 * each chapter's image sections and hands them to a ReaderAdapter shown in a ReaderListView, with
 * ad, recommendation and footer rows added. The adapter's page callbacks move mCurChapterId and
 * mCurSectionPosition, preload the neighbouring chapters and save reading history. The
 * SparseBooleanArray isRequesting keeps one request of each type in flight. A locked chapter parks
 * its reload arguments in the mDelay fields until payment, VIP, login or a rewarded ad lets the
 * request be replayed.
 */
package com.sina.anime.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.math.MathUtils;

import db.base.DataBaseHelper;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.control.ChildModeHelper;
import com.sina.anime.control.ComicUpdateManager;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.control.app.NetBroadcastReceiver;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.control.cpm.reward.ComicCpmRewardListener;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.db.AdFeedConfigBean;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.db.ReadStatistics;
import com.sina.anime.db.SectionBean;
import com.sina.anime.rxbus.EventAdvLocks;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventPay;
import com.sina.anime.rxbus.EventWabaoSus;
import com.sina.anime.rxbus.EventZan;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.sharesdk.login.LoginListener;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.sharesdk.share.ShareManager;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.dialog.ComicShareLockDialog;
import com.sina.anime.ui.dialog.DayOrNightLoadingDialog;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.listener.ReaderActivityListener;
import com.sina.anime.utils.AppBrightnessUtils;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.ReceiveShareAwardUtil;
import com.sina.anime.utils.tu.PointLogFavUtils;
import com.sina.anime.view.EmptyLayoutView;
import com.sina.anime.widget.pay.PayMoBiManager;
import com.sina.anime.widget.reader.ListReaderMenuView;
import com.sina.anime.widget.reader.ReaderBatteryFloatView;
import com.sina.anime.widget.reader.ad.feed.ReaderAdFeedItemData;
import com.sina.anime.widget.reader.ad.feed.ReaderAdFeedView;
import com.sina.anime.widget.reader.ad.recommend.ReaderAdRecommendItemData;
import com.sina.anime.widget.reader.ad.recommend.ReaderAdRecommendView;
import com.sina.anime.widget.reader.ad.reward.ReaderAdRewardItemData;
import com.sina.anime.widget.reader.ad.reward.ReaderAdRewardView;
import com.sina.anime.widget.reader.footer.ListReaderFooter;
import com.sina.app.comicreader.ChapterQueue;
import com.sina.app.comicreader.comic.listview.ReaderListView;
import com.sina.app.comicreader.comic.listview.adapter.ReaderAdapter;
import com.sina.app.comicreader.comic.listview.data.ChapterFooterItemData;
import com.sina.app.comicreader.comic.listview.data.ItemData;
import com.sina.app.comicreader.comic.listview.holder.ItemHolder;
import com.sina.app.comicreader.comic.listview.image.ReaderImageItemView;
import com.sina.app.comicreader.comic.messages.Section;
import com.tortetor.ad.AdCacheManager;
import com.tortetor.ad.AdManager;
import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.error.AdError;
import com.tortetor.common.bean.statistic.PointLog;
import com.tortetor.common.bean.statistic.PointLogBuilder;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.device.StatusBarHelper;
import com.tortetor.common.lock.ModeLockManager;
import com.tortetor.common.lock.OverlayWindowHelper;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.SharedPrefs;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.widget.immersion.ImmersionHelper;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 阅读器
 * 1、输入参数：comicId，chapterId，如果chapterId为空，则获取上次阅读章节，如果获取不到上次章节，则获取第一章节
 */
public class ReaderActivity extends BaseAndroidActivity implements ReaderActivityListener {
    /**
     * Extra keys written by start and read back in parseIntent. KEY_COMIC_ID and KEY_CHAPTER_ID
     * are also the keys onSaveInstanceState writes, and parseIntent lets those saved values
     * override the intent.
     */
    public static final String KEY_COMIC_ID = "KEY_COMIC_ID";
    public static final String KEY_CHAPTER_ID = "KEY_CHAPTER_ID";
    public static final String KEY_COMIC_DETAIL_BEAN = "KEY_COMIC_DETAIL_BEAN";
    public static final String KEY_FLOAT_READER_FROM = "KEY_FLOAT_READER_FROM";
    public static final String KEY_FLOAT_READER_SECTION_LIST_BEAN = "KEY_FLOAT_READER_SECTION_LIST_BEAN";
    /**
     * Values of KEY_FLOAT_READER_FROM. They tell setCurPositionFromFloatReader whether to open the
     * chapter before or after the one whose sections came in the intent.
     */
    public static final String FROM_FLOAT_READER_PRE = "FROM_FLOAT_READER_PRE";
    public static final String FROM_FLOAT_READER_NEXT = "FROM_FLOAT_READER_NEXT";
    /**
     * parseIntent removes this extra right after copying it into mUnlockCode, so a later read of
     * the same intent no longer carries the code.
     */
    public static final String KEY_UNLOCK_CODE = "KEY_UNLOCK_CODE";

    private static final boolean PRE_LOAD_CHAPTER_ENABLE = true;

    /**
     * Detail request types (0 to 6) and image request types (10 to 12) share the isRequesting
     * flags as keys, so all values must stay distinct. The detail type also decides which UI is
     * shown while loading and what runs after the detail arrives.
     */
    private static final int TYPE_LOAD_DETIAL_INIT = 0;//第一次进入请求的接口
    private static final int TYPE_LOAD_DETAIL_SHOW_MENU = 1;
    private static final int TYPE_LOAD_DETAIL_SHARE = 2;
    private static final int TYPE_LOAD_DETAIL_ONLY = 3;
    private static final int TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY = 4;
    private static final int TYPE_LOAD_DETAIL_NETWORK_CONNECT = 5;
    private static final int TYPE_LOAD_DETAIL_AFTER_LOGIN_SHARELOCD = 6;

    /**
     * RELOAD replaces the adapter's whole list, PRE prepends a chapter above what is loaded, and
     * NEXT appends one below it.
     */
    private static final int TYPE_LOAD_IMAGE_RELOAD = 10;
    private static final int TYPE_LOAD_IMAGE_PRE = 11;
    private static final int TYPE_LOAD_IMAGE_NEXT = 12;

    @BindView(R.id.readerListView)
    public ReaderListView mListView;

    @BindView(R.id.batteryFloatView)
    ReaderBatteryFloatView mBatteryFloatView;

    @BindView(R.id.menuGroup)
    public FrameLayout mMenuGroup;
    /**
     * Created in initMenuGroupView and added to mMenuGroup; it stays null until then, which is why
     * nearly every caller checks it first.
     */
    public ListReaderMenuView mMenuView;

    @BindView(R.id.emptyLayout)
    public EmptyLayoutView mEmptyLayout;

    //阅读器的地址数据
    public String mComicId;
    /**
     * Starts as the intent or saved chapter id. It is replaced by the history-based resolution
     * after the first detail load, and onPageChanged updates it as pages scroll into view.
     */
    public String mCurChapterId;
    /**
     * Holds the chapter id from before the latest onPageChanged. Null means no page callback has
     * run yet, and onPageChanged treats that as the first view.
     */
    public String mPreChapterId;
    /**
     * Index into the current chapter's raw section list, not an adapter position; addSections
     * converts it to a list index.
     */
    public int mCurSectionPosition;

    //阅读器的漫画详情
    public ComicDetailBean mComicBean;

    //阅读器的适配器
    public ReaderAdapter mAdapter;

    //请求接口
    public ComicApi mComicService3 = new ComicApi(this);

    //RequestType表示请求状态
    private SparseBooleanArray isRequesting = new SparseBooleanArray(10);

    //保存数据
    private Set<String> mHistorySavedArray = new HashSet<>();
    /**
     * Chapter order from the comic detail. Next and previous navigation, first and last checks and
     * each chapter's pay state are read from here.
     */
    private ChapterQueue<ChapterBean> mChapterQueue = new ChapterQueue<>();
    /**
     * Raw section lists cached by chapter id, without ads or footers, so requestImages can rebuild
     * a chapter through addSections with no network call. It can be seeded from the floating
     * reader intent in parseIntent.
     */
    private Map<String, List<ItemData>> mSections = new HashMap<>();
    /**
     * For each chapter, the set of section positions that have been on screen (filled by
     * onVisibleItemChanged). saveHistory reports the set's size as the read image count.
     */
    private HashMap<String, HashSet<Integer>> mReadedMap = new HashMap<>();

    //等待Dialog
    private Dialog readerLoadingDialog = null;

    //////////////////不同触发控制//////////////////
    //延迟请求界面数据
    private ChapterBean mDelayChapter = null;
    /**
     * The default of 10 is TYPE_LOAD_IMAGE_RELOAD. showPayDialog overwrites all three fields
     * whenever a locked chapter is parked.
     */
    private int mDelayLoadImageType = 10;
    private int mDelaySectionIndex = 0;
    //////////////////不同触发控制//////////////////

    //遮罩亮度控制
    private View mReaderMaskView;

    // Unlock code from the intent, sent with the next chapter request and then cleared.
    private String mUnlockCode;

    //阅读统计
    private long mReadStartTime = 0;

    //章节尾是否插入了信息流广告
    private boolean showEndFeedAd;

    //视野控制，记录视野第一张/最后一张图片
    private int mFirstVisiblePostion = -1;
    /**
     * Last visible range reported by the adapter; -1 until the first onVisibleItemChanged.
     */
    private int mLastVisiblePostion = -1;


    //漫画更新控制
    private NetBroadcastReceiver mReceiver;

    /**
     * Consumed once by setCurPositionFromFloatReader, which resets it to an empty string. Later
     * detail loads then fail isFromFloatReader and take the history path.
     */
    private String mFloatReaderFromType;
    //wabao
    private ComicShareLockDialog comicShareLockDialog;
    /**
     * Chapter id of the most recent network image request. onMultiFunction reopens the lock dialog
     * for it after a lock failure.
     */
    private String curRequestId;
    /**
     * Makes the wabao toast in requestImagesNet appear at most once per reader instance.
     */
    private boolean isFristShowWabaoToast = true;
    /**
     * Set while a favourite add or remove call is running. Both calls return at once while it is
     * true, so taps cannot stack requests.
     */
    public boolean isFavLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reader;
    }

    @Override
    public boolean shouldShowMenuAlways() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // A window feature has to be requested before content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Before KitKat the window only gets the fullscreen flag. Later versions use transparent
        // bars and then post the layout flags through showSystemUI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //全屏
            ImmersionHelper.applyTransparentFlags(this, true, false);
            //显示导航栏和状态栏
            showSystemUI();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                StatusBarHelper.setDisplayCutoutMode(this.getWindow(), 1);
            }
        }

        // Fields and any detail bean passed in the intent are set up before super.onCreate runs,
        // so the base class hooks already see the comic id, chapter id and queue.
        parseIntent(bundle);

        super.onCreate(bundle);
    }


    @Override
    protected void configViews() {
        mEmptyLayout.showBackIcon();
        mEmptyLayout.setOnReTryListener(this);

        // Order matters here. The menu view must exist before adapter callbacks touch it, and
        // mAdapter must exist before any image response reaches addSections, which returns early
        // while mAdapter is null.
        initMenuGroupView();
        createAdapter();
        initRxbus();

        loadInitData();
        // Feed and reward ads are requested up front, so they can be ready when addSections
        // inserts ad rows.
        requestAdFeed();
        preLoadRewardAd();
    }


    /**
     * Called from addSections the first time a RELOAD puts items into an empty list. It starts the
     * read timer only if it is still zero, and registers a listener that fires when the empty
     * layout goes away.
     */
    public void onDataInitialize() {
        if (isViewDestoried() || isFinishing()) return;
        if (mReadStartTime == 0) {
            mReadStartTime = System.currentTimeMillis();
        }
        // The listener gets the iterator of the listener collection so onEmptyDismissed can remove
        // itself after one run.
        mEmptyLayout.addOnDismissListener(iterator -> onEmptyDismissed(iterator));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A pause saves history with withNetwork true. For a guest that also saves the HistoryBean
        // locally in saveHistoryAndUpload.
        saveHistory(mCurChapterId, true);

        // Outstanding image requests and the network receiver are released only when the activity
        // is really finishing, not on an ordinary pause.
        if (isFinishing()) {
            disposeRequestImages();
            unregisterReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the timer only after onDataInitialize has started it. Zero means no image has
        // been shown yet, so resuming must not start it early.
        if (mReadStartTime > 0) mReadStartTime = System.currentTimeMillis();
    }

    /**
     * Adds the comic id and current chapter id to the base class's JSON. If the base string does
     * not parse as JSON, the exception is swallowed and null is returned.
     */
    @Override
    public String getAttachInfo() {
        try {
            JSONObject jsonObject = new JSONObject(super.getAttachInfo());
            jsonObject.put("comic_id", mComicId);
            jsonObject.put("chapter_id", mCurChapterId);
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeiBoAnimeApplication.gContext.isDesc = false;
        disposeRequestImages();
        unregisterReceiver();

        if (mMenuView != null) mMenuView.stopWabaoAnimal();
    }

    /**
     * With no detail loaded, this requests it with type 1 (TYPE_LOAD_DETAIL_SHOW_MENU). Its
     * success path calls this method again, now with mComicBean set, so the chapter list opens.
     */
    @Override
    public void onListMenuClicked() {
        if (mComicBean == null) {
            requestComicDetail(mComicId, 1);
        } else {
            if (mMenuView != null) mMenuView.hideMenu(0, false, true);
            ChapterListActivity.start(this, mComicId, mComicBean, mCurChapterId);
        }
    }

    @Override
    public void onPreChapter(String chapterId) {
        if (isViewDestoried() || isFinishing()) return;
        // Ignored while the initial detail request is running, because the queue that
        // getPreChapter reads may still be empty or about to be replaced.
        if (isRequesting.get(TYPE_LOAD_DETIAL_INIT)) return;

        ChapterBean comicChapterBean = getPreChapter(chapterId);

        if (comicChapterBean != null) {
            // The previous chapter is opened with RELOAD at section 0, which replaces the whole
            // list rather than prepending to it.
            requestImages(comicChapterBean, TYPE_LOAD_IMAGE_RELOAD, 0);
        } else {
            ToastHelper.showShort("前面没有了哦");
        }
    }

    @Override
    public void onNextChapter(String chapterId) {
        if (isViewDestoried() || isFinishing()) return;
        if (isRequesting.get(TYPE_LOAD_DETIAL_INIT)) return;

        ChapterBean comicChapterBean = getNextChapter(chapterId);
        if (comicChapterBean != null) {
            requestImages(comicChapterBean, TYPE_LOAD_IMAGE_RELOAD, 0);
        } else {
            ToastHelper.showShort("后面没有了哦");
        }
    }


    /**
     * Opens the treasure page in a WebView. A user who is not logged in goes through guest login
     * first, and the page opens only on login success.
     */
    @Override
    public void onWabao() {
        String url = "https://comic.example/jisu_special/active/treasure_index";
        if (LoginHelper.isLogin()) {
            WebViewActivity.launch(this, url);
        } else {
            LoginHelper.loginGuest(this, null, new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    WebViewActivity.launch(ReaderActivity.this, url);
                }

                @Override
                public void onLoginCancel() {

                }
            });
        }

        // Both point logs are uploaded at once, whatever the login outcome.
        new PointLogBuilder("")
                .setKeys("comic_id", "chapter_id")
                .setValues(mComicId, mCurChapterId)
                .upload();

        PointLog.upload(new String[]{"fir_location", "sen_location", "url"}, new String[]{"", "", url}, "");
    }

    /**
     * Only type 3 is handled. With no chapters loaded it restarts the initial detail load.
     * Otherwise it reopens the pay dialog for the chapter of the latest image request (falling
     * back to the queue's first entry), at the current section.
     */
    @Override
    public void onMultiFunction(int type) {
        if (type == 3) {
            if (mChapterQueue == null || mChapterQueue.isEmpty()) {
                requestComicDetail(mComicId, TYPE_LOAD_DETIAL_INIT);
            } else {
                ChapterBean nowChapterBean = getCurRequestChapter(curRequestId);
                if (nowChapterBean != null)
                    showPayDialog(nowChapterBean, TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
            }
        }
    }

    /**
     * Jumps within the current chapter by re-adding its cached sections as a RELOAD at the given
     * raw section index. It does nothing if the chapter has no cached sections.
     */
    @Override
    public void setCurrentSection(int sectionPosition) {
        if (isViewDestoried() || isFinishing()) return;
        if (mListView == null) return;
        if (mSections.get(mCurChapterId) == null) return;

        addSections(mCurChapterId, mSections.get(mCurChapterId), false, TYPE_LOAD_IMAGE_RELOAD, sectionPosition);
    }

    @Override
    public void onRetry() {
        loadInitData();
    }

    /**
     * The menu is hidden only while the empty layout is not showing, so an error or lock page
     * keeps its menu. Sharing needs both the detail and a resolvable current chapter.
     */
    @Override
    public void onShare(String comeFrom) {
        if (isViewDestoried() || isFinishing()) return;

        if (mMenuView != null) {
            if (mEmptyLayout != null && !mEmptyLayout.isVisible()) {
                mMenuView.hideMenu(0, false);
            }
        }

        if (mComicBean == null || getCurChapter() == null) return;

        String item_name = getCurChapter().chapter_name;
        ShareManager.shareComicChapter(this, mComicBean.mComic, mCurChapterId, comeFrom, item_name);
    }

    /**
     * A guest is logged in first, and on success the method calls itself again with the same
     * location. The favourite state from the detail then picks add or remove.
     */
    @Override
    public void onFav(String location) {
        if (isViewDestoried() || isFinishing()) return;
        if (!LoginHelper.isLogin()) {
            LoginHelper.loginGuest(this, null, new LoginListenerImpl() {
                @Override
                public void onLoginSuccess() {
                    onFav(location);
                }
            });
        } else {
            if (isFollowed()) {
                //取消收藏
                requestComicUnFav(location);
            } else {
                //添加收藏
                requestComicFav(location);
            }
        }
    }

    @Override
    public void onLike(String btn_type, String activity_id) {

    }

    @Override
    public boolean isFollowed() {
        return mComicBean != null && mComicBean.isFav();
    }

    @Override
    public boolean isEmptyLayoutShowing() {
        return mEmptyLayout != null && mEmptyLayout.isVisible();
    }

    /**
     * True only for a floating reader launch (pre or next type) whose chapter sections were cached
     * from the intent. setCurPositionFromFloatReader relies on that cache being present.
     */
    public boolean isFromFloatReader(String chapterId) {
        if (FROM_FLOAT_READER_PRE.equals(mFloatReaderFromType) || FROM_FLOAT_READER_NEXT.equals(mFloatReaderFromType)) {
            List<ItemData> sections = mSections.get(chapterId);
            if (sections != null && !sections.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getComicId() {
        return mComicId;
    }

    @Override
    public String getCurChapterId() {
        return mCurChapterId;
    }

    @Override
    public int getCurrentSectionPosition() {
        return mCurSectionPosition;
    }

    /**
     * Looks up mCurChapterId in the queue. If the id is empty or not in the queue, it falls back
     * to the entry at index 0, so callers get a chapter even before the position is resolved.
     */
    @Override
    public ChapterBean getCurChapter() {
        ChapterBean bean = null;
        if (mChapterQueue != null) {
            if (!TextUtils.isEmpty(mCurChapterId)) {
                bean = mChapterQueue.get(mCurChapterId);
            }

            if (bean == null) bean = mChapterQueue.get(0);
        }
        return bean;
    }

    /**
     * Same lookup and index-0 fallback as getCurChapter, but for any given chapter id, such as the
     * one whose request just failed.
     */
    public ChapterBean getCurRequestChapter(String chapterId) {
        ChapterBean bean = null;
        if (mChapterQueue != null) {
            if (!TextUtils.isEmpty(chapterId)) {
                bean = mChapterQueue.get(chapterId);
            }

            if (bean == null) bean = mChapterQueue.get(0);
        }
        return bean;
    }

    @Override
    public boolean isFirstChapter() {
        return mChapterQueue != null && mChapterQueue.isFirst(mCurChapterId);
    }

    @Override
    public boolean isLastChapter() {
        return mChapterQueue != null && mChapterQueue.isLast(mCurChapterId);
    }

    /**
     * Counts as showing content only when the adapter has items and the list has at least one
     * laid-out child. Many error paths use it to choose a full-screen empty or failed page over a
     * toast or dialog.
     */
    @Override
    public boolean isImageLoaded() {
        if (mListView != null && mAdapter != null && mAdapter.getCount() > 0 && mListView.getChildCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Reads the current mode and shows the transition dialog for the opposite one. After 500 ms it
     * switches the mode and refreshes the menu's day/night text.
     */
    @Override
    public void onNight() {
        boolean isNight = SharedPrefs.getInstance().getBoolean("isnight");
        DayOrNightLoadingDialog.newInstance(!isNight).show(getSupportFragmentManager(), ReaderActivity.class.getSimpleName());
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNight) {

                    day();


                } else {
                    night();

                }

                if (mMenuView != null) {
                    mMenuView.setNightText();
                }
            }
        }, 500);

    }

    @Override
    public ComicDetailBean getComicDetail() {
        return mComicBean;
    }

    /**
     * Writes the flag into the detail model, then updates every footer currently on screen and the
     * menu. Footers created later read the flag from mComicBean in onBindViewHolder. Without
     * detail the like count stays 0 and isLoadComplete stays false.
     */
    @Override
    public void setFavView(boolean isFav, String location) {
        if (isViewDestoried() || isFinishing()) return;

        boolean isLoadComplete = false;
        long like_num = 0;
        if (mComicBean != null) {
            isLoadComplete = true;
            mComicBean.mComic.isFavComic = isFav;
            like_num = mComicBean.mComic.comic_like_num;
        }

        if (mListView != null && mListView.getChildCount() > 0) {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view instanceof ListReaderFooter) {
                    ((ListReaderFooter) view).setFavView(isFav, like_num, isLoadComplete);
                }
            }
        }

        if (mMenuView != null) {
            mMenuView.setFollowed(isFav, location);
        }
    }

    /**
     * 消息返回
     */
    private void handleRxEvent(Object o) throws Exception {
        if (isViewDestoried() || isFinishing()) return;

        clearAdsIfNotVip(o);

        if (o instanceof EventLogin) {
            EventLogin event = (EventLogin) o;
            // Login events posted with this activity's own tag are skipped. Others reload the
            // detail: INIT when an empty page is showing, so images load afterwards, and ONLY
            // otherwise, which refreshes the detail without touching the list.
            if (!event.isFromTag(getTAG())) {
                if (isEmptyLayoutShowing()) {
                    requestComicDetail(mComicId, TYPE_LOAD_DETIAL_INIT);
                } else {
                    requestComicDetail(mComicId, TYPE_LOAD_DETAIL_ONLY);
                }
            }
        } else if (o instanceof EventOpenVipSuccess) {
            if (isEmptyLayoutShowing()) {
                requestComicDetail(mComicId, TYPE_LOAD_DETIAL_INIT);
            } else {
                requestComicDetail(mComicId, TYPE_LOAD_DETAIL_ONLY);
                EventOpenVipSuccess event = (EventOpenVipSuccess) o;
                // The parked locked chapter is replayed only when the VIP purchase asked to play
                // on and was started from this reader's tag.
                if (event.playNextChapter && TextUtils.equals(getTAG(), event.playNextFromTag)) {
                    requestImages(mDelayChapter, mDelayLoadImageType, mDelaySectionIndex);
                    mDelayChapter = null;
                }
            }
        } else if (o instanceof EventPay) {
            handlePayEvent((EventPay) o);
        } else if (o instanceof EventWabaoSus) {
            requestComicDetail(mComicId, TYPE_LOAD_DETIAL_INIT);
        }
    }

    /**
     * Handles only login and VIP-open events, and only when the user is now svip. The current
     * chapter is reloaded if an end-of-chapter feed ad was added, or if a feed ad config exists
     * for the comic play page. addSections skips ad rows for svip users, so the rebuilt list has
     * none.
     */
    private void clearAdsIfNotVip(Object o) {
        if (!(o instanceof EventLogin || o instanceof EventOpenVipSuccess)) return;

        if (!LoginHelper.isSvip()) return;

        if (showEndFeedAd) {
            requestImages(getCurChapter(), false, TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
        } else {
            List<AdFeedConfigBean> adBeans = DataBaseHelper.find(AdFeedConfigBean.class, "PAGE_NAME = ?", AdFeedPage.ComicPlay.getPageName());
            if (adBeans != null && !adBeans.isEmpty()) {
                requestImages(getCurChapter(), false, TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
            }
        }
    }

    /**
     * Does nothing until images are shown. The chapter id is added to mHistorySavedArray, which
     * onPageChanged checks so a finished chapter is saved only once while scrolling. Chapters that
     * still need payment are not recorded.
     */
    private void saveHistory(String chapterId, boolean withNetwork) {
        try {
            if (!isImageLoaded()) return;

            mHistorySavedArray.add(chapterId);

            ChapterBean chapterBean = mChapterQueue.get(chapterId);
            chapterBean.isReaded = true;
            if (chapterBean == null || chapterBean.needPay()) return;


            // Values are copied into finals on the calling thread, because the upload lambda runs
            // later on an io thread while these fields keep changing.
            final String comicId = mComicId;
            final String chapterName = chapterBean.chapter_name;
            final int sectionPosition = mCurSectionPosition;
            HashSet<Integer> mReadedArray = mReadedMap.get(chapterBean.chapter_id);
            final int imageNum = chapterBean.image_num;
            // Read count is the number of distinct sections seen for the chapter. For example,
            // sections 0 to 7 seen in a 20-image chapter give 8 of 20; a chapter never tracked
            // gives 0.
            final int readImageNum = mReadedArray == null ? 0 : mReadedArray.size();

            Disposable disposable = Observable.create((ObservableEmitter<Object> e)
                    -> saveHistoryAndUpload(comicId, chapterId, chapterName, sectionPosition, withNetwork, imageNum, readImageNum, e))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(o -> {

                    }, throwable -> {

                    });

            // Only the save made while scrolling is registered with addDisposable; the pause-time
            // save keeps its own subscription.
            if (!withNetwork) addDisposable(disposable);
        } catch (Exception e) {
        }

    }

    /**
     * Posts the HistoryBean on RxBus, saves it locally only on the pause path for a guest user,
     * uploads read statistics with the image counts, then completes the stream.
     */
    private void saveHistoryAndUpload(String comicId, String chapterId, String chapterName, int sectionPosition, boolean withNetwork, int imageNum, int readImageNum, ObservableEmitter<Object> e) throws Exception {
        HistoryBean bean = new HistoryBean(comicId, chapterId, chapterName, sectionPosition);
        RxBus.post(bean);

        //保存本地历史记录
        if (withNetwork && !LoginHelper.isLogin()) {
            bean.save();
        }
        //统计阅读记录
        ReadStatistics.upload(comicId, chapterId, imageNum, sectionPosition, readImageNum, null, mComicBean, bean);

        e.onComplete();
    }

    /***********消息系统，更新上次阅读章节、漫画详情*************/

    private void initRxbus() {
        // One subscription receives every bus event and passes it to handleRxEvent; it is kept
        // with the activity's disposables.
        Disposable rxbusDisposable = RxBus.getInstance().subscribe(o -> handleRxEvent(o));
        addDisposable(rxbusDisposable);
    }

    private void sendFavState() {
        // Event type 1 is posted after a favourite is added and type 2 after one is removed. Both
        // carry this activity's tag and the comic id.
        RxBus.post(new EventFav().setTag(getTAG()).setFavType(1).setEventType(1).setObjectId(mComicId));
    }

    private void sendUnFavState() {
        RxBus.post(new EventFav().setTag(getTAG()).setFavType(1).setEventType(2).setObjectId(mComicId));
    }

    private void sendZan(String tag) {
        RxBus.post(new EventZan().setObjectType(3).setObjectId(mCurChapterId).setTag(tag).setIsZan(true));
    }

    private void unregisterReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * FLAG_SECURE is always cleared first, then set again only for a known chapter that disallows
     * screenshots. An unknown chapter id therefore leaves screenshots allowed.
     */
    public void setScreenshotEnable(String chapterId) {
        ChapterBean chapterBean = mChapterQueue == null ? null : mChapterQueue.get(chapterId);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (chapterBean == null || chapterBean.isScreenshotEnable()) return;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void comicShareLockDialogDismiss() {
        if (comicShareLockDialog != null) {
            comicShareLockDialog.dismiss();
        }
    }

    /***********消息系统*************/
    /***********请求系统*************/

    private void loadInitData() {
        // Also the retry target of the empty layout. With an empty queue it starts from the detail
        // request; otherwise it reloads the current chapter at the current section.
        if (isViewDestoried() || isFinishing()) return;

        loadingLayout();
        if (mChapterQueue == null || mChapterQueue.isEmpty()) {
            requestComicDetail(mComicId, TYPE_LOAD_DETIAL_INIT);
        } else {
            requestImages(getCurChapter(), TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
        }
    }

    //漫画更新控制
    private void regitstNetBroadcastReceiver() {
        // Registers at most one receiver at a time. The detail success path unregisters it, and so
        // do finishing and destroy.
        if (mReceiver != null || isViewDestoried() || isFinishing()) return;

        mReceiver = NetBroadcastReceiver.regist(this, (context, intent) -> onNetworkChanged(context, intent));
    }

    /**
     * Network changes matter only while no detail has loaded. The check is repeated after one
     * second, because the connection may not be usable the instant the broadcast arrives.
     */
    private void onNetworkChanged(Context context, Intent intent) {
        if (mComicBean == null) {
            mRootView.postDelayed(() -> requestDetailIfMissing(), 1000);
        }
    }

    private void requestDetailIfMissing() {
        if (isViewDestoried() || isFinishing()) return;

        if (mComicBean == null) {
            requestComicDetail(mComicId, TYPE_LOAD_DETAIL_NETWORK_CONNECT);
        }
    }

    //请求漫画详情界面
    private void requestComicDetail(final String comicId, final int type) {
        // One request per type at a time. A second call with a type already in flight is dropped,
        // while calls with other types still proceed.
        if (isFinishing() || isViewDestoried() || isRequesting == null || isRequesting.get(type)) return;
        isRequesting.put(type, true);


        // The loading UI depends on the type. INIT shows the full-screen loading page. Menu, share
        // and after-login-pay show a modal dialog that is created once and reused. The other types
        // load silently.
        if (type == TYPE_LOAD_DETIAL_INIT) {
            //阅读界面主动请求数据，则未加载成功则显示空界面
            loadingLayout();
        } else if (type == TYPE_LOAD_DETAIL_SHOW_MENU
                || type == TYPE_LOAD_DETAIL_SHARE
                || type == TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY) {
            if (readerLoadingDialog == null) {
                readerLoadingDialog = LoadingDialog.createDefaultLoadingDialog(this);
                readerLoadingDialog.setCanceledOnTouchOutside(false);
            }

            readerLoadingDialog.show();
        }

        mComicService3.getComicDetail(comicId, new ApiSubscriber<ComicDetailBean>(this) {
            @Override
            protected void onError(ApiException ex) {
                if (isViewDestoried() || isFinishing()) return;

                if (readerLoadingDialog != null && readerLoadingDialog.isShowing()) readerLoadingDialog.dismiss();

                if (mComicBean == null) {
                    // While no detail exists, a network receiver is registered so the request can
                    // be retried on reconnect.
                    regitstNetBroadcastReceiver();
                }

                // The flag is cleared before the type-specific handling, so retries started from
                // this callback are not blocked by the guard.
                isRequesting.delete(type);

                if (type == TYPE_LOAD_DETIAL_INIT) {
                    failedLayout(ex);
                } else if (type == TYPE_LOAD_DETAIL_SHOW_MENU) {
                    ToastHelper.showShort(ex.getMessage(true));
                } else if (type == TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY) {
                    // After-login-pay failures open a non-cancelable dialog: the first action
                    // retries the same request type and the second closes the reader.
                    NormalDialog.Setting dialogSetting = new NormalDialog.Setting();
                    dialogSetting.text1 = "";
                    dialogSetting.showRightClose = false;
                    dialogSetting.showBottomClose = true;
                    dialogSetting.btn1 = "";
                    dialogSetting.btn2 = "";

                    NormalDialog confirmDialog = NormalDialog.newInstance(dialogSetting, v -> {
                        retryComicDetail(type, v);
                    }, v -> closeReader(v));

                    confirmDialog.setCancelable(false);
                    confirmDialog.show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());
                } else if (type == TYPE_LOAD_DETAIL_SHARE) {
                    ToastHelper.showShort(ex.getMessage(true));
                } else if (type == TYPE_LOAD_DETAIL_NETWORK_CONNECT) {
                    requestComicDetail(mComicId, TYPE_LOAD_DETAIL_ONLY);
                }
            }

            @Override
            protected void onSuccess(ComicDetailBean bean, CodeMsgBean codeMsg) {
                if (isViewDestoried() || isFinishing()) return;

                if (readerLoadingDialog != null) readerLoadingDialog.dismiss();

                isRequesting.delete(type);
                // With the detail loaded, network changes are no longer watched.
                unregisterReceiver();

                setComicDetailBean(bean);

                //漫画详情更新关注状态
                setFavView(bean.mComic.isFavComic, "requestComicDetail");

                // The initial load picks the starting chapter and section, from the floating
                // reader cache or from history and intent. It shows the empty page if the queue is
                // still empty, else loads that chapter.
                if (type == TYPE_LOAD_DETIAL_INIT) {
                    if (isFromFloatReader(mCurChapterId)) {
                        setCurPositionFromFloatReader(bean.mComic.mHistoryBean, mCurChapterId);
                    } else {
                        setCurPositionWithChapter(bean.mComic.mHistoryBean, mCurChapterId);
                    }

                    if (mChapterQueue == null || mChapterQueue.isEmpty()) {
                        emptyLayout();
                    } else {
                        requestImages(getCurChapter(), TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
                    }
                } else if (type == TYPE_LOAD_DETAIL_SHOW_MENU) {
                    onListMenuClicked();
                } else if (type == TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY
                        || type == TYPE_LOAD_DETAIL_AFTER_LOGIN_SHARELOCD) {
                    if (mDelayChapter != null) {
                        requestImages(mDelayChapter, mDelayLoadImageType, mDelaySectionIndex);
                        mDelayChapter = null;
                    }
                } else if (type == TYPE_LOAD_DETAIL_SHARE) {
                    onShare("flayer");
                }
                // Runs for every successful type, so the chapter list screen always gets the
                // latest detail and current chapter.
                ChapterListActivity.setData(bean, mCurChapterId);
            }
        });
    }

    private void retryComicDetail(int requestType, View v) {
        requestComicDetail(mComicId, requestType);
    }

    private void closeReader(View v) {
        finish();
    }

    //请求漫画阅读章节图片
    private void requestImages(final ChapterBean chapterBean, int loadType, int sectionPosition) {
        requestImages(chapterBean, false, loadType, sectionPosition);
    }

    /**
     * A new RELOAD is dropped while another RELOAD is in flight. Otherwise every outstanding image
     * request is disposed and its flag cleared, so a stale PRE or NEXT response cannot add its
     * chapter to a list that was just replaced. Cached sections skip the network.
     */
    private void requestImages(final ChapterBean chapterBean, final boolean isReaderPreLoadChapter, final int type, int sectionPosition) {
        if (chapterBean == null || isFinishing() || isViewDestoried()) return;
        if (type == TYPE_LOAD_IMAGE_RELOAD) {
            if (isRequesting.get(TYPE_LOAD_IMAGE_RELOAD)) return;

            clearImageRequest();
        }

        List<ItemData> sectionBeanList = mSections.get(chapterBean.chapter_id);

        if (sectionBeanList != null && !sectionBeanList.isEmpty()) {
            addSections(chapterBean.chapter_id, sectionBeanList, isReaderPreLoadChapter, type, sectionPosition);
        } else {
            requestImagesNet(chapterBean.chapter_id, isReaderPreLoadChapter, type, sectionPosition);
        }
    }

    //请求漫画阅读章节图片
    public void requestImagesNet(final String chapterId, final boolean isReaderPreLoadChapter, final int type, int sectionPosition) {
        // Guarded per type like the detail request, so at most one RELOAD, one PRE and one NEXT
        // can be in flight together.
        if (chapterId == null || isRequesting == null || isRequesting.get(type)) return;
        isRequesting.put(type, true);

        curRequestId = chapterId;
        // The pending unlock code goes with this request. Both callbacks clear it, so it is sent
        // only once.
        addRequestIamgesDispasable(mComicService3.getComicSections(mComicId, chapterId, mUnlockCode, new ApiSubscriber<SectionListBean>(this) {
            @Override
            protected void onError(ApiException ex) {
                if (isViewDestoried() || isFinishing()) return;

                mUnlockCode = null;
                isRequesting.delete(type);

                // When a RELOAD fails with nothing on screen, the current chapter moves to the
                // failed one at section 0, so the menu and a later retry point at it.
                if (type == TYPE_LOAD_IMAGE_RELOAD && !isImageLoaded()) {
                    if (!chapterId.equals(mCurChapterId)) {
                        mCurChapterId = chapterId;
                        mCurSectionPosition = 0;
                    }

                    if (mMenuView != null) mMenuView.setCurrentChapter(getCurChapter(), mCurSectionPosition);
                }

                // Preload failures stay silent. Other failures with server error code 2 count as a
                // locked chapter: a full-screen lock page if nothing is shown, otherwise the pay
                // dialog over the current pages.
                if (!isReaderPreLoadChapter) {
                    if (ex.isServerError() && ex.code == 2) {
                        if (!isImageLoaded()) {
                            showPayEmpty(getCurRequestChapter(chapterId));
                        } else {
                            showPayDialog(getCurRequestChapter(chapterId), type, sectionPosition);
                        }
                    } else {
                        if (!isImageLoaded()) {
                            failedLayout(ex);
                        } else {
                            ToastHelper.showShort(ex.getMessage());
                        }
                    }
                }
            }

            @Override
            protected void onSuccess(SectionListBean bean, CodeMsgBean codeMsg) {
                if (isViewDestoried() || isFinishing()) return;
                mUnlockCode = null;
                isRequesting.delete(type);
                bean.setChapterId(chapterId);

                // A successful fetch means the chapter can be read, so it is marked paid. Its
                // image count becomes the real number of sections returned.
                ChapterBean chapterBean = mChapterQueue.get(chapterId);
                if (chapterBean != null) {
                    chapterBean.setPayed();
                    chapterBean.image_num = bean.mSections.size();
                }

                addSections(chapterId, bean.mSections, isReaderPreLoadChapter, type, sectionPosition);
                if (isFristShowWabaoToast && !LoginHelper.isSvip() && bean.isWabaoCanRead()) {
                    isFristShowWabaoToast = false;
                    ToastHelper.showShort("");
                }

                // The menu's wabao entry follows the flag from the latest successful section
                // response.
                showWaBaoState(bean.showWabao);
            }
        }));
    }

    private void showWaBaoState(boolean show) {
        if (mMenuView != null) {
            mMenuView.setWabaoVisible(show);
        }
    }

    /**
     * Shows the lock page with code 3, brings up the menu, and opens the pay dialog for the
     * chapter so the user can unlock it at once.
     */
    private void showPayEmpty(ChapterBean payedChapterBean) {
        if (mEmptyLayout == null) return;

        mEmptyLayout.emptyLayout(3, "本章节需要解锁哦～", R.mipmap.empty_reader_lock, "");

        if (mMenuView != null) {
            mMenuView.showMenu(0);
        }

        if (payedChapterBean != null) {
            showPayDialog(payedChapterBean, TYPE_LOAD_IMAGE_RELOAD, mCurSectionPosition);
        }
    }

    /**
     * Parks the request arguments in the mDelay fields before showing the lock dialog. A
     * successful pay event, VIP purchase, login-triggered detail reload or rewarded ad later
     * replays them through requestImages. Nothing happens without detail.
     */
    private void showPayDialog(final ChapterBean payedChapterBean, int type, int sectionIndex) {
        if (payedChapterBean == null || isFinishing() || isViewDestoried() || mComicBean == null) return;

        mDelayChapter = payedChapterBean;
        mDelayLoadImageType = type;
        mDelaySectionIndex = sectionIndex;

        showLockDialog(payedChapterBean);
    }

    /**
     * Builds the display list from the raw sections: feed ads are inserted for non-svip users,
     * then an end-of-chapter ad or recommendation, then the chapter footer. The type then decides
     * whether the list replaces, prepends to or appends to the adapter's data.
     */
    private void addSections(String chapterId, @NonNull List<ItemData> sections, boolean isReaderPreLoadChapter, int type, int sectionPosition) {
        if (sections == null || mAdapter == null || isViewDestoried() || isFinishing()) return;

        // The raw list is cached before any ad rows are added, so a later rebuild (for example
        // after becoming svip) starts clean.
        mSections.put(chapterId, sections);

        // The last entry is cast to SectionBean, which assumes every entry in a section list is a
        // SectionBean. It anchors the end-of-chapter ad and footer rows to the chapter's final
        // page.
        SectionBean lastSection = sections.isEmpty() ? null : (SectionBean) sections.get(sections.size() - 1);
        List<ItemData> list = new ArrayList<>(sections);


        // 插入信息流广告
        if (!LoginHelper.isSvip()) {
            AdFeedInsertUtils.insertReader(list);
        }

        // A recommendation with click_type 117 becomes an end-of-chapter feed ad for non-svip
        // users and sets showEndFeedAd. Any other recommendation becomes a recommend card. An
        // empty chapter gets neither.
        RecommendBean recommendBean = NewRecommendListHelper.getInstance().getSpreadRecommend("jisu_chapter_end_adv_android", mComicId);
        if (recommendBean != null && lastSection != null) {
            if (recommendBean.click_type == 117) {// 开启信息流广告
                boolean isVip = LoginHelper.isSvip();
                if (!isVip) {
                    showEndFeedAd = true;
                    list.add(new ReaderAdFeedItemData(lastSection));
                }
            } else {
                list.add(new ReaderAdRecommendItemData(lastSection, recommendBean));
            }
        }

        if (lastSection != null) list.add(new ChapterFooterItemData(lastSection));

        // Converts a raw section index into a list index, since inserted ads shift positions. For
        // example, with one ad inserted before section 5, raw index 5 becomes list index 6.
        // Out-of-range values are passed through unchanged.
        if (sections.size() > sectionPosition && sectionPosition >= 0) {
            sectionPosition = list.indexOf(sections.get(sectionPosition));
        }

        switch (type) {
            case TYPE_LOAD_IMAGE_RELOAD:
                if (list.isEmpty()) {
                    // An empty chapter on RELOAD shows a toast if other pages are already visible;
                    // otherwise it shows the empty page.
                    if (isImageLoaded()) {
                        ToastHelper.showShortResource(R.string.empty_normal);
                    } else {
                        emptyLayout();
                    }
                } else {
                    if (!isImageLoaded()) {
                        onDataInitialize();
                    }
                    mAdapter.setData(list, sectionPosition);
                    dismissEmpty();
                }
                break;
            case TYPE_LOAD_IMAGE_PRE:
                // Empty neighbour chapters from a preload make no toast; only a user-triggered PRE
                // or NEXT reports them.
                if (list.isEmpty()) {
                    if (!isReaderPreLoadChapter) ToastHelper.showShortResource(R.string.empty_normal);
                } else {
                    mAdapter.addTopData(list);
                }
                break;
            case TYPE_LOAD_IMAGE_NEXT:
                if (list.isEmpty()) {
                    if (!isReaderPreLoadChapter) ToastHelper.showShortResource(R.string.empty_normal);
                } else {
                    mAdapter.addBottomData(list);
                }
                break;
        }
    }

    /**
     * Disposes every image subscription and clears all three image flags together. Otherwise a
     * disposed request would leave its flag set and block that type for good.
     */
    private void clearImageRequest() {
        disposeRequestImages();
        if (isRequesting != null) {
            isRequesting.delete(TYPE_LOAD_IMAGE_NEXT);
            isRequesting.delete(TYPE_LOAD_IMAGE_PRE);
            isRequesting.delete(TYPE_LOAD_IMAGE_RELOAD);
        }
    }

    protected CompositeDisposable mImagesDisposable;

    /**
     * Created lazily, because disposeRequestImages drops the composite after disposing it, and a
     * disposed composite would dispose anything added later.
     */
    private void addRequestIamgesDispasable(Disposable disposable) {
        if (mImagesDisposable == null) {
            mImagesDisposable = new CompositeDisposable();
        }
        mImagesDisposable.add(disposable);
    }

    private void disposeRequestImages() {
        if (mImagesDisposable == null || mImagesDisposable.isDisposed()) return;

        mImagesDisposable.dispose();
        mImagesDisposable = null;
    }

    /**
     * Error code 3 is handled like a success: the view shows the comic as favourited and the event
     * is posted, but the like count is not raised. Other errors only show their message.
     */
    private void requestComicFav(String tag) {
        if (isFavLoading) return;
        isFavLoading = true;
        mComicService3.addFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException ex) {
                isFavLoading = false;
                if (ex.code == 3) {
                    setFavView(true, tag);
                    sendFavState();
                    ToastHelper.showShortResource(R.string.add_subscription_comic);
                    pointLogFav(true, tag);
                } else {
                    ToastHelper.showShort(ex.getMessage());
                }
            }

            @Override
            protected void onSuccess(FavBean bean, CodeMsgBean codeMsg) {
                isFavLoading = false;
                if (mComicBean != null) mComicBean.mComic.comic_like_num++;
                setFavView(true, tag);
                sendFavState();
                pointLogFav(true, tag);
                ToastHelper.showShortResource(R.string.add_subscription_comic);
            }
        }, mComicId);
    }

    private void pointLogFav(boolean isAdd, String tag) {
        PointLogFavUtils.pointFav(tag, mComicId, mCurChapterId, isAdd);
    }

    /**
     * On success the local like count goes down by one, and the footers and menu switch to not
     * favourited.
     */
    private void requestComicUnFav(String tag) {
        if (isFavLoading) return;
        isFavLoading = true;
        mComicService3.removeFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException ex) {
                isFavLoading = false;
                ToastHelper.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(FavBean bean, CodeMsgBean codeMsg) {
                isFavLoading = false;
                if (mComicBean != null) mComicBean.mComic.comic_like_num--;
                setFavView(false, tag);
                sendUnFavState();
                ToastHelper.showShortResource(R.string.cancel_subscription_comic);
                pointLogFav(false, tag);
            }
        }, mComicId);
    }

    /***********Adapter*************/

    private void createAdapter() {
        // View types: 0 page image, 1 chapter footer, 2 feed ad, 3 reward ad, 4 recommendation.
        // onCreateViewHolder and onBindViewHolder must agree on these numbers.
        mAdapter = new ReaderAdapter(4) {
            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        // Image views get the list width so each page can be scaled to fill it.
                        Section imageSection = (Section) getItemData(position);
                        ((ReaderImageItemView) holder.getItemView()).setSection(imageSection, mListView.getWidth());
                        break;
                    case 1:
                        ItemData itemData = getItemData(position);
                        String sectionChapterId = itemData.getChapterId();
                        // Footers are told whether their chapter is the first or last in the
                        // queue, and whether the comic has finished, so they can show the right
                        // navigation.
                        boolean isFirstChapter = mChapterQueue.isFirst(sectionChapterId);
                        boolean isLastChapter = mChapterQueue.isLast(sectionChapterId);
                        boolean isBookFinished = mComicBean == null ? false : mComicBean.mComic.is_end;
                        boolean isFavoried = mComicBean == null ? false : mComicBean.mComic.isFavComic;

                        if (mChapterQueue != null) {
                            ChapterBean nowChapterBean = mChapterQueue.get(sectionChapterId);
                            if (nowChapterBean != null)
                                ((ListReaderFooter) holder.getItemView()).setChapterId(nowChapterBean, isFirstChapter, isLastChapter, isBookFinished);
                        }

                        // Without detail the footer shows the favourite flag with a count of 0 and
                        // marks the data as not yet loaded.
                        if (mComicBean != null) {
                            ((ListReaderFooter) holder.getItemView()).setFavView(isFavoried, mComicBean.mComic.comic_like_num, true);
                        } else {
                            ((ListReaderFooter) holder.getItemView()).setFavView(isFavoried, 0, false);
                        }
                        break;
                    case 3:
                        ReaderAdRewardView readerAdRewardView = (ReaderAdRewardView) holder.getItemView();
                        ReaderAdRewardItemData rewardItemData = (ReaderAdRewardItemData)getItemData(position);
                        readerAdRewardView.setData(rewardItemData);
                        break;
                    case 4:
                        ReaderAdRecommendView readerAdRecommendView = (ReaderAdRecommendView) holder.getItemView();
                        ReaderAdRecommendItemData itemData2 = (ReaderAdRecommendItemData)getItemData(position);
                        readerAdRecommendView.setData(itemData2.recommendBean);
                        break;
                    case 2:
                        // Feed ad rows get their padding at bind time from dimension resources.
                        int padH = AppUtils.getDimen(R.dimen.feed_ad_padding_h);
                        int padV = AppUtils.getDimen(R.dimen.feed_ad_padding_v);
                        holder.getItemView().setPadding(padH, padV, padH, padV);
                        ReaderAdFeedView readerAdFeedView = (ReaderAdFeedView)holder.getItemView();
                        ReaderAdFeedItemData adFeedItemData = (ReaderAdFeedItemData)getItemData(position);
                        readerAdFeedView.setAdFeedItemData(adFeedItemData);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
                int viewType = getItemViewType(position);
                ItemHolder holder = null;
                switch (viewType) {
                    case 0:
                        ReaderImageItemView view = new ReaderImageItemView(ReaderActivity.this);
                        holder = new ItemHolder(view, viewType);
                        break;
                    case 1:
                        ListReaderFooter footer = new ListReaderFooter(ReaderActivity.this, mComicId);
                        footer.setListener(ReaderActivity.this);
                        holder = new ItemHolder(footer, viewType);
                        break;
                    case 4:
                        FrameLayout recommendContainer = new ReaderAdRecommendView(ReaderActivity.this);
                        recommendContainer.setBackgroundColor(Color.WHITE);
                        holder = new ItemHolder(recommendContainer, viewType);
                        break;
                    case 3:
                        FrameLayout rewardContainer = new ReaderAdRewardView(ReaderActivity.this);
                        rewardContainer.setBackgroundColor(Color.WHITE);
                        holder = new ItemHolder(rewardContainer, viewType);
                        break;
                    case 2:
                        FrameLayout feedContainer = new ReaderAdFeedView(ReaderActivity.this);
                        feedContainer.setBackgroundColor(Color.WHITE);
                        holder = new ItemHolder(feedContainer, viewType);
                        break;
                    default:
                        break;
                }
                return holder;
            }

            @Override
            public void onPageChanged(ItemData itemData) {
                // Called when a different item becomes the current page. chapterChanged compares
                // the item's chapter with mCurChapterId, which is still the old value at this
                // point.
                if (isViewDestoried() || isFinishing() || itemData == null) return;

                boolean chapterChanged = !itemData.getChapterId().equals(mCurChapterId);
                if (chapterChanged) {
                    if (mListView.getCurrentScrollState() != ReaderListView.SCROLL_STATE_IDLE) {
                        ChapterBean nextChapterBean = mChapterQueue.next(mCurChapterId);
                        ChapterBean preChapterBean = mChapterQueue.pre(mCurChapterId);

                        if (nextChapterBean != null && TextUtils.equals(nextChapterBean.chapter_id, itemData.getChapterId())) {
                        } else if (preChapterBean != null && TextUtils.equals(preChapterBean.chapter_id, itemData.getChapterId())) {
                        }
                    }

                    //pre章节阅读结束
                    if (mPreChapterId != null && !mHistorySavedArray.contains(mPreChapterId)) {
                        saveHistory(mPreChapterId, false);

                        HashSet<Integer> mReadedArray = mReadedMap.get(mPreChapterId);

                    }

                    //更新阅读记录
                    ChapterListActivity.setData(mComicBean, itemData.getChapterId());

                    //防沉迷使用
                    ModeLockManager.getInstance().accumulateElapsed();
                    ChildModeHelper.checkChildOverTime(ReaderActivity.this);
                }

                // Runs on the very first page callback and on every chapter change. The comic id
                // goes to the floating view only the first time (mPreChapterId still null); later
                // calls pass null with the new chapter id.
                if (mPreChapterId == null || chapterChanged) {
                    //翻阅章节
                    setScreenshotEnable(itemData.getChapterId());

                    //展示漂浮阅读按钮，更新阅读记录
                    FloatViewHelper.getInstance().displayReaderFloatView(ReaderActivity.class.getSimpleName(), mRootView, mPreChapterId == null ? mComicId : null, itemData.getChapterId());

                    //领取分享奖励
                    ReceiveShareAwardUtil.requestReciveReaderAward(itemData.getChapterId());
                }

                // Shifts the ids, so mPreChapterId ends up holding the chapter that was current
                // before this callback.
                mPreChapterId = mCurChapterId;
                mCurChapterId = itemData.getChapterId();
                mCurSectionPosition = itemData.getSectionBeanPosition();

                if (mMenuView != null && chapterChanged) mMenuView.notifyProgressChapterChanged();

                //***********************************page change loading*************************************
                {
                    //前一章节数据
                    if (!isRequesting.get(TYPE_LOAD_IMAGE_RELOAD)) {
                        if (!isRequesting.get(TYPE_LOAD_IMAGE_PRE) && itemData.getChapterId().equals(getFirstChapterId())) {
                            ChapterBean comicChapterBean = getPreChapter(itemData.getChapterId());
                            if (comicChapterBean != null && comicChapterBean.canPreLoad() && mComicBean != null) {
                                requestImages(comicChapterBean, true, TYPE_LOAD_IMAGE_PRE, 0);
                            }
                        }

                        //后一章节数据
                        if (!isRequesting.get(TYPE_LOAD_IMAGE_NEXT) && itemData.getChapterId().equals(getLastChapterId())) {
                            ChapterBean comicChapterBean = getNextChapter(itemData.getChapterId());
                            if (comicChapterBean != null && comicChapterBean.canPreLoad() && mComicBean != null) {
                                requestImages(comicChapterBean, true, TYPE_LOAD_IMAGE_NEXT, 0);
                            }
                        }
                    }
                }
                //***********************************page change loading*************************************

                if (mMenuView != null) mMenuView.setCurrentChapter(getCurChapter(), itemData.getSectionBeanPosition());
                // The battery overlay tracks the same chapter and raw section as the menu.
                mBatteryFloatView.setCurrentChapter(getCurChapter(), itemData.getSectionBeanPosition());
            }

            @Override
            public void onVisibleItemChanged(int firstPostion, int lastPostion) {
                // Also keeps menu visibility in line with scrolling; the menu is never touched
                // while an empty or error page is showing.
                if (isViewDestoried() || isFinishing()) return;

                mFirstVisiblePostion = firstPostion;
                mLastVisiblePostion = lastPostion;

                if (mMenuView != null && mEmptyLayout != null && !mEmptyLayout.isVisible()) {
                    if (shouldShowMenuAlways()) {
                        mMenuView.showMenu();
                    } else {
                        if (mListView.getCurrentScrollState() != ReaderListView.SCROLL_STATE_IDLE) {
                            mMenuView.hideMenu();
                        }
                    }
                }

                // A range outside the adapter's items is ignored, so getItemData is never called
                // out of bounds.
                if (firstPostion < 0 || lastPostion >= getCount()) return;

                // Every visible item's raw section index is added to its chapter's set. Because it
                // is a set, reappearing pages are counted once.
                for (int i = firstPostion; i <= lastPostion; i++) {
                    ItemData sectionItemData = getItemData(i);
                    String chapterId = sectionItemData.getChapterId();
                    int sectionPosition = sectionItemData.getSectionBeanPosition();

                    HashSet<Integer> mReadedArray = mReadedMap.get(chapterId);
                    if (mReadedArray == null) {
                        mReadedArray = new HashSet<>();
                        mReadedMap.put(chapterId, mReadedArray);
                    }
                    mReadedArray.add(sectionPosition);
                }
            }

            @Override
            public void onSingleTap() {
                // A tap toggles the menu.
                if (isViewDestoried() || isFinishing()) return;

                if (mMenuView != null) {
                    if (mMenuView != null) {
                        if (mMenuView.isMenuHide()) {
                            mMenuView.showMenu();
                        } else {
                            mMenuView.hideMenu();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
                if (isViewDestoried() || isFinishing()) return;

                if (mMenuView != null) {
                    // Any scroll movement hides the menu.
                    if (state != ReaderListView.SCROLL_STATE_IDLE) {
                        if (mMenuView != null) mMenuView.hideMenu();
                    }
                }
            }

            @Override
            public void onReloadPreChapter(String chapterId) {
                if (isViewDestoried() || isFinishing()) return;
                if (ClickUtil.isFastClick()) return;
                if (isRequesting.get(TYPE_LOAD_IMAGE_RELOAD)) return;

                ChapterBean comicChapterBean = getPreChapter(chapterId);

                if (comicChapterBean != null) {
                    requestImages(comicChapterBean, TYPE_LOAD_IMAGE_PRE, 0);
                } else {
                    ToastHelper.showShort("前面没有了哦");
                }
            }

            @Override
            public void onReloadNextChapter(String chapterId) {
                if (isViewDestoried() || isFinishing()) return;
                if (ClickUtil.isFastClick()) return;
                if (isRequesting.get(TYPE_LOAD_IMAGE_RELOAD)) return;

                ChapterBean comicChapterBean = getNextChapter(chapterId);
                if (comicChapterBean != null) {
                    // Appends the next chapter with TYPE_LOAD_IMAGE_NEXT, so the pages already
                    // shown stay in place.
                    requestImages(comicChapterBean, TYPE_LOAD_IMAGE_NEXT, 0);
                } else {
                    ToastHelper.showShort("后面没有了哦");
                }
            }
        };

        mListView.setAdapter(mAdapter);
    }

    /*******************empty*******************/


    @Override
    protected void emptyLayout() {
        //阅读器默认显示缺省页
        if (mEmptyLayout != null) {
            // An empty page also hides the menu immediately.
            mEmptyLayout.emptyLayout(null);

            if (mMenuView != null) mMenuView.hideMenu(0, false);
        }
    }

    @Override
    protected void loadingLayout() {
        if (mEmptyLayout != null)
            mEmptyLayout.loadingLayout(R.drawable.reader_loading, "漫画正在绘制中，请稍等...");
    }

    @Override
    protected void failedLayout(ApiException ex) {
        if (mEmptyLayout != null) {
            mEmptyLayout.failedLayout(ex);

            // A failed page hides the menu with the same three-argument call that
            // onListMenuClicked uses before opening the chapter list.
            if (mMenuView != null) mMenuView.hideMenu(0, false, true);
        }
    }

    @Override
    protected void dismissEmpty() {
        if (mEmptyLayout != null && mEmptyLayout.isVisible()) {
            mEmptyLayout.dismissEmpty();
        }
    }

    /**
     * Runs once when the empty layout goes away. It shows the menu, schedules its auto-hide, then
     * removes itself through the iterator it was given.
     */
    private void onEmptyDismissed(Iterator iterator) {
        if (mMenuView != null) {
            mMenuView.showMenu(0);
            mMenuView.hideMenuDelay();
        }

        iterator.remove();
    }

    /***********menu*************/

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When focus returns and the menu is not animating, the system bars follow the menu:
        // hidden menu means immersive, visible menu means normal bars.
        if (hasFocus && mMenuView != null && !mMenuView.isAnimating()) {
            if (mMenuView == null || mMenuView.isMenuHide()) {
                hideSystemUI();
            } else {
                showSystemUI();
            }
        }
    }

    /**
     * Replaces any earlier menu view with a fresh one, gives it the current chapter and section,
     * and sets this activity as its listener.
     */
    private void initMenuGroupView() {
        if (mMenuGroup == null || isFinishing() || isViewDestoried()) return;

        mMenuGroup.removeAllViews();
        mMenuView = new ListReaderMenuView(this);
        mMenuGroup.addView(mMenuView);

        mMenuView.setCurrentChapter(getCurChapter(), mCurSectionPosition);
        mMenuView.setListener(this);
    }

    /***********调整系统状态栏*************/

    @Override
    public void hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || getWindow() == null || getWindow().getDecorView() == null
                || isFinishing()) return;
        // Both runnables are cancelled before one is posted, so when show and hide calls come
        // quickly only the last one takes effect.
        getWindow().getDecorView().removeCallbacks(mSowSystemUiRunnable);
        getWindow().getDecorView().removeCallbacks(mHideSystemUiRunnable);
        getWindow().getDecorView().post(mHideSystemUiRunnable);
    }

    @Override
    public void showSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                || getWindow() == null || getWindow().getDecorView() == null
                || isFinishing()) return;
        getWindow().getDecorView().removeCallbacks(mSowSystemUiRunnable);
        getWindow().getDecorView().removeCallbacks(mHideSystemUiRunnable);
        getWindow().getDecorView().post(mSowSystemUiRunnable);
    }

    private Runnable mSowSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            applySystemUiVisible();
        }
    };

    private void applySystemUiVisible() {
        if (getWindow() == null || getWindow().getDecorView() == null
                || isFinishing()) return;

        // Keeps the bars visible while content is laid out behind them, so showing the bars does
        // not resize the pages.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    private Runnable mHideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            applyImmersiveUi();
        }
    };

    private void applyImmersiveUi() {
        if (getWindow() == null || getWindow().getDecorView() == null
                || isFinishing()) return;

        // Hides the status bar too. The immersive flag lets the user swipe it back briefly without
        // clearing these flags.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    /**
     * Re-applies the mask alpha from the brightness setting. It does nothing until
     * onAttachedToWindow has created the overlay.
     */
    public void updateBrightnessMask() {
        if (mReaderMaskView != null) {
            mReaderMaskView.setBackgroundColor(Color.argb(AppBrightnessUtils.getReaderMaskAlpha(), 0, 0, 0));
        }
    }

    /*******************current position*******************/

    private void setCurPositionWithChapter(HistoryBean bean, String chapterId) {
        if (mChapterQueue == null || mChapterQueue.isEmpty()) return;

        if (!TextUtils.isEmpty(chapterId)) {
            if (bean != null && TextUtils.equals(bean.chapter_id, chapterId)) {
                setCurPositionWithHistory(bean);
            } else {
                if (mChapterQueue.contains(chapterId)) {
                    mCurChapterId = chapterId;
                    mCurSectionPosition = 0;
                    return;
                }

                setCurPositionWithHistory(bean == null ? HistoryBean.findWithComicId(mComicId) : bean);
            }
        } else {
            if (bean == null) {
                HistoryBean history = HistoryBean.findWithComicId(mComicId);
                setCurPositionWithHistory(history);
            } else {
                setCurPositionWithHistory(bean);
            }
        }

    }

    /**
     * The chapter sent by the floating reader gets its image count from the cached sections, then
     * the target moves to its previous or next chapter. A free target opens at section 0. A locked
     * target keeps the sent chapter open on its last section and shows the pay dialog for the
     * target. Any other case falls back to the history rules.
     */
    private void setCurPositionFromFloatReader(HistoryBean historyBean, String chapterId) {
        if (mChapterQueue == null || mChapterQueue.isEmpty()) {
            mFloatReaderFromType = "";
            return;
        }

        ChapterBean nowBean = mChapterQueue.get(chapterId);
        if (nowBean != null) {
            nowBean.image_num = mSections.get(chapterId).size();
        }
        if (FROM_FLOAT_READER_PRE.equals(mFloatReaderFromType)) {
            nowBean = mChapterQueue.pre(chapterId);
        } else if (FROM_FLOAT_READER_NEXT.equals(mFloatReaderFromType)) {
            nowBean = mChapterQueue.next(chapterId);
        }

        mFloatReaderFromType = "";
        if (nowBean != null) {
            if (!nowBean.needPay()) {
                mCurChapterId = nowBean.chapter_id;
                mCurSectionPosition = 0;
                return;
            } else if (mChapterQueue.contains(chapterId)) {
                mCurChapterId = chapterId;
                mCurSectionPosition = mSections.get(chapterId).size() - 1;
                showPayDialog(nowBean, TYPE_LOAD_IMAGE_RELOAD, 0);
                return;
            }
        }

        setCurPositionWithChapter(historyBean, chapterId);
    }

    /**
     * A history entry with no chapter id, or one not in the queue, resets to the queue's first
     * entry at section 0. Otherwise its page is clamped between 0 and the chapter's image count:
     * for example, -3 becomes 0 and 7 of 20 stays 7.
     */
    private void setCurPositionWithHistory(HistoryBean bean) {
        if (!mChapterQueue.isEmpty()) {
            if (bean == null || TextUtils.isEmpty(bean.chapter_id)) {
                mCurChapterId = mChapterQueue.get(0).chapter_id;
                mCurSectionPosition = 0;
                return;
            }

            ChapterBean chapterBean = mChapterQueue.get(bean.chapter_id);
            if (chapterBean == null) {
                mCurChapterId = mChapterQueue.get(0).chapter_id;
                mCurSectionPosition = 0;
            } else {
                mCurChapterId = bean.chapter_id;
                mCurSectionPosition = MathUtils.clamp(bean.current_page, 0, chapterBean.image_num);
            }
        }
    }

    /**
     * The first detail fills the queue and later ones merge into it. The bean's chapter array is
     * then taken back from the queue, so the detail and the queue share one list that later pay
     * and ad-unlock updates keep in sync.
     */
    private void setComicDetailBean(ComicDetailBean data) {
        if (data == null) return;

        data.setDefaultDesc(false);

        if (mComicBean == null) {
            mChapterQueue.setData(data.mChapterArray);
        } else {
            mChapterQueue.updateData(data.mChapterArray);
        }

        data.mChapterArray = mChapterQueue.getData();
        mComicBean = data;

        if (!TextUtils.isEmpty(mComicId) && !TextUtils.isEmpty(mComicBean.mComic.last_chapter_id)) {
            //漫画更新记录
            ComicUpdateManager.addUpdateComic(mComicId, mComicBean.mComic.last_chapter_id);
        }

        // Re-applied because the detail can change whether the current chapter allows screenshots.
        setScreenshotEnable(mCurChapterId);
    }

    /**
     * Every pay event is merged into the detail and the queue. The parked locked chapter is
     * replayed only for a successful event addressed to this reader's tag, using the chapter as
     * updated after payment.
     */
    private void handlePayEvent(EventPay event) {
        if (isViewDestoried() || isFinishing()) return;

        if (mComicBean != null) {
            mComicBean.setPayed(event);

            mChapterQueue.updateData(mComicBean.mChapterArray);

            if (event.isCurrentPage(getTAG())) {
                if (event.isSuccess()) {
                    if (mDelayChapter != null) {
                        requestImages(mComicBean.getPayedChapter(mDelayChapter), mDelayLoadImageType, mDelaySectionIndex);
                        mDelayChapter = null;
                    }
                }
            }
        }
    }

    /**
     * Posts the ad-unlock result for other screens, then merges it into this reader's detail and
     * queue, so the chapter no longer counts as locked.
     */
    private void handleAdLockEvent(ChapterBean lockChapterBean, boolean isSuccess, long adDuration) {
        EventAdvLocks payEvent = new EventAdvLocks(lockChapterBean.chapter_id, isSuccess, adDuration, getClass().getSimpleName());

        payEvent.sendRxBus();

        if (mComicBean != null) {
            mComicBean.setAdvLocksData(payEvent);

            mChapterQueue.updateData(mComicBean.mChapterArray);
        }

    }

    /**
     * Intent extras are read first, and saved instance state then overrides the comic and chapter
     * ids. A valid floating reader section list is cached under its chapter id, which
     * startFromFloatReader also passes as KEY_CHAPTER_ID.
     */
    private void parseIntent(Bundle bundle) {
        if (getIntent() != null) {
            mComicId = getIntent().getStringExtra(KEY_COMIC_ID);
            mCurChapterId = getIntent().getStringExtra(KEY_CHAPTER_ID);
            mUnlockCode = getIntent().getStringExtra(KEY_UNLOCK_CODE);
            getIntent().removeExtra(KEY_UNLOCK_CODE);

            mFloatReaderFromType = getIntent().getStringExtra(KEY_FLOAT_READER_FROM);
            SectionListBean sectionListBean = (SectionListBean)getIntent().getSerializableExtra(KEY_FLOAT_READER_SECTION_LIST_BEAN);
            if (sectionListBean != null && sectionListBean.isValide()) {
                mSections.put(sectionListBean.mChapterBean.chapter_id, sectionListBean.mSections);
            }
        }

        if (bundle != null) {
            mComicId = bundle.getString(KEY_COMIC_ID);
            mCurChapterId = bundle.getString(KEY_CHAPTER_ID);
        }

        //漫画详情页进入，阅读历史后续更新
        ComicDetailBean comicDetailBean = (ComicDetailBean) getIntent().getSerializableExtra(KEY_COMIC_DETAIL_BEAN);
        if (comicDetailBean != null) {
            setComicDetailBean(comicDetailBean);

            setCurPositionWithChapter(comicDetailBean.mComic.mHistoryBean, mCurChapterId);
        }
    }

    /***********apiloader*************/

    public ChapterBean getNextChapter(@NonNull String chapterId) {
        return mChapterQueue == null ? null : mChapterQueue.next(chapterId);
    }

    public ChapterBean getPreChapter(@NonNull String chapterId) {
        return mChapterQueue == null ? null : mChapterQueue.pre(chapterId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_COMIC_ID, mComicId);
        outState.putSerializable(KEY_CHAPTER_ID, mCurChapterId);
        super.onSaveInstanceState(outState);
    }

    /**
     * The brightness overlay is added to the window manager, not the view tree, so it has to be
     * removed explicitly when the activity finishes.
     */
    @Override
    protected void activityFinished() {
        super.activityFinished();
        OverlayWindowHelper.removeOverlayView(getWindowManager(), mReaderMaskView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The overlay needs a window to attach to, so it is created here rather than in onCreate.
        initBrightnessMask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result with request code 102 that carries a chapter reloads that chapter
        // from its first section.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null && data.getExtras().containsKey("chapter")) {
                    ChapterBean chapterBean = (ChapterBean) data.getExtras().getSerializable("chapter");
                    requestImages(chapterBean, false, TYPE_LOAD_IMAGE_RELOAD, 0);
                }
            }
            if (shouldShowMenuAlways()) {
                mMenuView.showMenu();
            }
        }
    }

    private void preLoadRewardAd() {
        AdCacheManager.getInstance().preload(this, AdVendor.ByteDance.getCpmType(), "");
    }

    private void requestAdFeed() {
        // When the feed ad is ready, every feed ad view already on screen is refreshed in place,
        // without rebuilding the list.
        AdFeedCache.getInstance().requestFeedAd(3, new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mListView == null || mListView.getChildCount() <= 0) {
                    return;
                }
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    View view = mListView.getChildAt(i);
                    if (view instanceof ReaderAdFeedView) {
                        ReaderAdFeedView feedView = (ReaderAdFeedView) view;
                        feedView.updateAd();
                    }
                }
            }
        });
    }

    /**
     * Created once; it is a full-window black view whose alpha darkens the pages below the chosen
     * brightness.
     */
    private void initBrightnessMask() {
        if (mReaderMaskView == null) {
            mReaderMaskView = new View(this);
            mReaderMaskView.setBackgroundColor(Color.argb(AppBrightnessUtils.getReaderMaskAlpha(), 0, 0, 0));
            OverlayWindowHelper.addOverlayView(getWindowManager(), mReaderMaskView);
        }
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
    }

    public static void start(@NonNull Context context, @NonNull String comicId) {
        start(context, comicId, null);
    }

    public static void start(@NonNull Context context, @NonNull String comicId, String chapterId) {
        start(context, comicId, chapterId, null, null, null, null);
    }

    public static void startFromFloatReader(@NonNull Context context, @NonNull SectionListBean sectionListBean, @NonNull String floatReaderPreNextType) {
        start(context, sectionListBean.mComic.comic_id, sectionListBean.mChapterBean.chapter_id, null, sectionListBean, floatReaderPreNextType, null);
    }

    public static void startFromComicDetail(@NonNull Context context, @NonNull ComicDetailBean comicDetailBean, ChapterBean chapterBean, String unlockCode) {
        if (comicDetailBean == null) return;

        if (chapterBean == null) {
            start(context, comicDetailBean.mComic.comic_id, null, comicDetailBean, null, null, unlockCode);
        } else {
            start(context, comicDetailBean.mComic.comic_id, chapterBean.chapter_id, comicDetailBean, null, null, unlockCode);
        }
    }

    /**
     * Before launching, the first reader in the activity stack that is not already finishing is
     * finished, so opening a new comic replaces that reader instead of stacking on it.
     */
    public static void start(@NonNull Context context, @NonNull String comicId, String chapterId, ComicDetailBean comicDetailBean, SectionListBean sectionListBean, String floatReaderPreNextType, String unlockCode) {
        closeExistInstance();

        Intent intent = new Intent(context, ReaderActivity.class);
        intent.putExtra(KEY_COMIC_ID, comicId);
        intent.putExtra(KEY_CHAPTER_ID, chapterId);
        intent.putExtra(KEY_COMIC_DETAIL_BEAN, comicDetailBean);
        intent.putExtra(KEY_FLOAT_READER_FROM, floatReaderPreNextType);
        intent.putExtra(KEY_FLOAT_READER_SECTION_LIST_BEAN, sectionListBean);
        intent.putExtra(KEY_UNLOCK_CODE, unlockCode);
        context.startActivity(intent);
    }

    private static void closeExistInstance() {
        LinkedList<AppCompatActivity> stack = AppManager.getAppManager().getActivityStack();
        if (stack == null || stack.isEmpty()) return;

        for (AppCompatActivity activity : stack) {
            if (!(activity instanceof ReaderActivity) || activity.isFinishing()) continue;
            activity.finish();
            break;
        }
    }

    /******** wabao for svip******/

    private void showLockDialog(ChapterBean lockChapterBean) {
        comicShareLockDialog = ComicShareLockDialog.newInstance(lockChapterBean);
        comicShareLockDialog.show(getSupportFragmentManager(), getTAG());
        comicShareLockDialog.setOnShareLockListenser(new ComicShareLockDialog.OnShareLockListenser() {
            @Override
            public void advLoack() {
                comicShareLockDialogDismiss();
                mDelayChapter = lockChapterBean;

                AdManager.createLoaderById("").loadRewardAd(ReaderActivity.this, new ComicCpmRewardListener(lockChapterBean.chapter_id) {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClose(Object o) {
                    }

                    @Override
                    public void onAdRewardVerify(Object o, long progress) {
                        handleAdLockEvent(lockChapterBean, true, progress);
                        if (mDelayChapter != null) {
                            requestImages(mDelayChapter, mDelayLoadImageType, mDelaySectionIndex);
                            mDelayChapter = null;
                        }
                    }

                    @Override
                    public void onAdRewardVerify(Object o, String unlockCode) {
                        if (mDelayChapter != null) {
                            mUnlockCode = unlockCode;
                            requestImages(mDelayChapter, false, mDelayLoadImageType, mDelaySectionIndex);
                            mDelayChapter = null;
                        }
                    }


                    @Override
                    public void onAdError(Object o, AdError error) {
                        if (error != null) {
                            error.report();
                        }
                    }

                    @Override
                    public void onAdShow() {

                    }
                }, lockChapterBean.chapter_id);
            }

            @Override
            public void walnutBuy() {
                comicShareLockDialogDismiss();
                mDelayChapter = lockChapterBean;
                // Payment results come back as an EventPay, and handlePayEvent replays the parked
                // chapter on success.
                PayMoBiManager.getInstance(ReaderActivity.this, lockChapterBean.chapter_id).pay();
            }

            @Override
            public void openVip() {
                comicShareLockDialogDismiss();
                OpenVIPActivity.launch(ReaderActivity.this, "", 2, true);
            }
        });
        // Logging in from the dialog reloads the detail with TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY,
        // whose success replays the parked chapter.
        comicShareLockDialog.setOnLogInListener(new LoginListenerImpl() {
            @Override
            public void onLoginSuccess() {
                super.onLoginSuccess();
                requestComicDetail(mComicId, TYPE_LOAD_DETAIL_AFTER_LOGIN_PAY);
            }
        });

    }
}
