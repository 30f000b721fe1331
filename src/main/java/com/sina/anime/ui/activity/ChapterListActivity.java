/*
 * Shows one comic's chapter list in a full-screen, dimmed screen and hands the tapped chapter back
 * to the caller as the activity result. The chapters come either from the "detailBean" intent
 * extra or, when that is absent, from ComicApi.getComicDetail, and both paths go through
 * updateData, which fills the header and then rebuilds mData for the adapter. The ascending or
 * descending order is kept in the app-wide WeiBoAnimeApplication.gContext.isDesc flag, so the
 * order button and setChapterList must agree on that one shared value. The static setData lets
 * other screens push fresh data into the open instance, and start() opens it for a result under
 * REQUEST_CODE_CHAPTER_LIST_ACTIVITY.
 */
package com.sina.anime.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.ui.factory.BaseComicChapterFactory;
import com.sina.anime.ui.factory.ChapterListFooterFactory;
import com.sina.anime.ui.factory.ComicChapterListFactory;
import com.sina.anime.utils.AppBrightnessUtils;
import com.sina.anime.view.EmptyLayoutView;
import com.tortetor.common.lock.OverlayWindowHelper;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;
import com.tortetor.common.widget.statusbar.StatusBarHelper;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class ChapterListActivity extends BaseAndroidActivity {
    /**
     * start() passes this to startActivityForResult, so the chapter that openChapter returns
     * arrives under this request code.
     */
    public static final int REQUEST_CODE_CHAPTER_LIST_ACTIVITY = 102;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyLayout)
    EmptyLayoutView mEmptyLayoutView;
    /**
     * This is the adapter's backing list; setChapterList and setOrder change it in place and then
     * notify the adapter, so it must never be replaced by a new list.
     */
    public List<Object> mData = new ArrayList<>();
    private AssemblyRecyclerAdapter adapter;
    private ComicChapterListFactory chapterListFactory;
    /**
     * The footer stays disabled until setChapterList finds at least one chapter, and its data is
     * the chapter count.
     */
    private FixedRecyclerItemInfo footerItem;

    private ComicDetailBean mDetailBean;
    private ComicApi mComicService;
    /**
     * This is the chapter being read. It is highlighted in the list, it is the target of
     * scrollHistory, and tapping it closes the screen without a result.
     */
    private String mHistoryChapterId;
    private String comicId;
    public boolean isUp;           //是否点击过向上按钮

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.textComicState)
    TextView textComicState;
    @BindView(R.id.textChapterNum)
    TextView textChapterNum;

    @BindView(R.id.viewOrder)
    ImageView viewOrder;
    @BindView(R.id.imgCur)
    ImageView imgCur;
    @BindView(R.id.imgTopOrbtm)
    ImageView imgTopOrbtm;

    @BindView(R.id.view)
    View view;

    /**
     * This dimming view sits over the window; it is created once and removed in activityFinished.
     */
    private View mReaderMaskView;

    /**
     * Orientation is read only once, in configViews; scrollHistory uses it to choose how many rows
     * to leave above the current chapter.
     */
    private boolean isPor;
    private Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_list;
    }

    /**
     * The hide is posted to the decor view instead of being run at once, and hideSystemUI removes
     * any pending copy first, so at most one is queued.
     */
    private Runnable mHideSystemUiRunnable = new Runnable() {
        @Override
        public void run() {
            applySystemUiHidden();
        }
    };

    @Override
    protected void configViews() {
        // Portrait mode leaves 3 rows above the current chapter in scrollHistory; landscape leaves
        // 2.
        isPor = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        init();
    }

    /**
     * Both branches return true. Tapping the chapter already being read finishes with no result
     * set, while any other chapter goes to openChapter, which sets RESULT_OK.
     */
    private boolean onChapterClicked(View view, int position, ChapterBean item, Object[] payloads) {
        if (item.chapter_id.equals(mHistoryChapterId)) {
            //点击了当前的，返回
            finish();
            return true;
        }
        openChapter(item);
        return true;
    }

    /**
     * The guards skip the call when there is no window or decor view, or when the activity is
     * finishing. The flags hide the status bar and lay the content out behind it.
     */
    private void applySystemUiHidden() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        if(isFinishing()) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    /**
     * With no bean from the intent, the screen shows the loading state and fetches; retry repeats
     * the same request. Otherwise the passed bean is shown at once and scrolled to the current
     * chapter.
     */
    private void init() {
        initRecyclerView();
        if (mDetailBean == null) {
            mEmptyLayoutView.loadingLayout();
            mEmptyLayoutView.setOnReTryListener(new EmptyLayoutView.OnReTryListener() {
                @Override
                public void onRetry() {
                    requestData(null, true);
                }

                @Override
                public void onMultiFunction(int keyType) {

                }
            });
            requestData(null, true);
        } else {
            mEmptyLayoutView.dismissEmpty();
            updateData(mDetailBean, mHistoryChapterId);
            scrollHistory();
        }
    }


    private void initBrightnessMask() {
        if (mReaderMaskView == null) {
            mReaderMaskView = new View(this);
            // The mask is black, and its alpha comes from the reader brightness setting, so the
            // list is dimmed to match the reader.
            mReaderMaskView.setBackgroundColor(Color.argb(AppBrightnessUtils.getReaderMaskAlpha(), 0, 0, 0));
            OverlayWindowHelper.addOverlayView(getWindowManager(), mReaderMaskView);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AssemblyRecyclerAdapter(mData);
        chapterListFactory = new ComicChapterListFactory();
        adapter.addItemFactory(chapterListFactory);
        // When it is added, the footer's data is mData.size(), which is still 0 here.
        // setChapterList later sets the real count.
        footerItem = adapter.addFooterItem(new ChapterListFooterFactory(), mData.size());
        footerItem.setEnabled(false);
        chapterListFactory.setListener((view, position, item, payloads) -> onChapterClicked(view, position, item, payloads));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The status text is "连载中" unless mComic.is_end is true. The count reads, for example, "共12话"
     * for 12 chapters. The order icon's selected state mirrors the global isDesc flag.
     */
    private void setHeader() {
        if (mDetailBean == null) {
            return;
        }
        String comicState = "连载中";
        String chapterNum = "共" + mDetailBean.mChapterArray.size() + "话";
        if (mDetailBean.mComic.is_end) {
            comicState = "已完结";
        }
        textComicState.setText(comicState);
        textChapterNum.setText(chapterNum);
        viewOrder.setSelected(WeiBoAnimeApplication.gContext.isDesc);
    }

    /**
     * The list is rebuilt from mChapterArray on every call. An empty array leaves the footer as it
     * was, because only a non-empty list enables it.
     */
    private void setChapterList() {
        if (mDetailBean == null) {
            return;
        }
        mData.clear();
        mData.addAll(mDetailBean.mChapterArray);

        // Example: a bean from the intent has isDefaultDesc set to false in onCreate, so with
        // global isDesc true the list is reversed and the newest chapter comes first.
        if (WeiBoAnimeApplication.gContext.isDesc != mDetailBean.isDefaultDesc) {
            Collections.reverse(mData);
        }

        if (mData.size() > 0 && footerItem != null) {
            footerItem.setEnabled(true);
            footerItem.setData(mData.size());
        }
        if (chapterListFactory != null) {
            chapterListFactory.setCurrentChapterId(mHistoryChapterId);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setBar runs before super.onCreate, because requestWindowFeature only takes effect before
        // any content is set.
        setBar();
        mDetailBean = (ComicDetailBean) getIntent().getSerializableExtra("detailBean");
        if (mDetailBean != null) {
            // Marking the intent bean as ascending means setChapterList reverses it exactly when
            // the global isDesc flag is true.
            mDetailBean.setDefaultDesc(false);
        }
        comicId = getIntent().getStringExtra("objId");
        mHistoryChapterId = getIntent().getStringExtra("historyChapterId");
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns early when tvTitle is null, which is the case while the views are not bound. Callers
     * are init, requestData's success path and the static setData.
     */
    public void updateData(ComicDetailBean bean, String historyChapterId) {
        if (tvTitle == null) {
            return;
        }
        mDetailBean = bean;
        mHistoryChapterId = historyChapterId;

        // A null bean gives an empty title; setHeader and setChapterList then return without
        // changing anything.
        tvTitle.setText(mDetailBean == null ? "" : mDetailBean.mComic.comic_name);
        setHeader();
        setChapterList();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initBrightnessMask creates the mask only if none exists, so a repeat attach does not
        // stack a second overlay.
        initBrightnessMask();
    }


    @Override
    protected void activityFinished() {
        super.activityFinished();
        OverlayWindowHelper.removeOverlayView(getWindowManager(), mReaderMaskView);
    }

    /**
     * 隐藏system ui
     */
    public void hideSystemUI() {
        // Before API 19 nothing is done; setBar uses FLAG_FULLSCREEN on those versions instead.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        if(isFinishing()) {
            return;
        }
        getWindow().getDecorView().removeCallbacks(mHideSystemUiRunnable);
        getWindow().getDecorView().post(mHideSystemUiRunnable);
    }


    @OnClick({R.id.viewOrder, R.id.imgCur, R.id.imgTopOrbtm, R.id.view})
    public void onClick(View view) {
        // ClickUtil.isFastClick drops rapid repeat taps, on top of the debouncing listener set in
        // the view binding.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.viewOrder:                //倒序正序
                setOrder();
                break;
            case R.id.imgCur:       //当前阅读
                scrollHistory();
                break;
            case R.id.imgTopOrbtm:  //上下箭头
                setUpOrDown();
                break;
            case R.id.view:
                // Tapping the area behind the list closes the screen with the slide-out animation
                // and no result.
                finish(true);
                break;
            default:
                break;
        }
    }

    /**
     * The global flag is flipped and mData is reversed in place, so the rule used in
     * setChapterList stays true without rebuilding the list.
     */
    private void setOrder() {
        WeiBoAnimeApplication.gContext.isDesc = !WeiBoAnimeApplication.gContext.isDesc;
        boolean isDesc = WeiBoAnimeApplication.gContext.isDesc;
        viewOrder.setSelected(isDesc);

        Collections.reverse(mData);
        adapter.notifyDataSetChanged();
    }

    /**
     * isUp starts false, so the first tap scrolls to mData.size(). With 20 chapters that is
     * position 20, the footer row just after the last chapter. The next tap goes back to position
     * 0.
     */
    private void setUpOrDown() {
        if (mData != null && mData.size() > 0) {
            int toPos = 0;
            if (isUp) {
                toPos = 0;
            } else {
                toPos = mData.size();
            }
            scrollToIndex(toPos);

            isUp = !isUp;
            imgTopOrbtm.setSelected(isUp);
        }
    }

    private void scrollToIndex(int index) {
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(index);
    }

    public void scrollHistory() {
        // Nothing happens with no current chapter, with views or adapter not ready, or with one
        // item or fewer.
        if (mHistoryChapterId == null || mRecyclerView == null || adapter == null || mRecyclerView.getLayoutManager() == null || adapter.getDataList() == null || adapter.getDataList().size() <= 1) {
            return;
        }
        int size = adapter.getDataList().size();
        // This is a linear search; only ChapterBean rows can match the current chapter id.
        for (int index = 0; index < size; index++) {
            Object object = adapter.getDataList().get(index);
            if (object instanceof ChapterBean) {
                ChapterBean chapterBean = (ChapterBean) object;
                if (mHistoryChapterId.equals(chapterBean.chapter_id)) {
                    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        int showIndex = isPor ? 3 : 2;
                        // near the start scroll to the top, near the end to the last item,
                        // otherwise leave a few items above the current chapter
                        int targetPosition;
                        // Example with 50 rows in portrait: index 20 scrolls to 17, leaving 3 rows
                        // above the chapter. Index 3 scrolls to 0, and index 47 scrolls to 49, the
                        // last row.
                        if (index <= 4) {
                            targetPosition = 0;
                        } else if (index >= size - 4) {
                            targetPosition = size - 1;
                        } else {
                            targetPosition = index - showIndex;
                        }
                        ((LinearLayoutManager) manager).scrollToPositionWithOffset(targetPosition, 0);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the second call only adds the
        // slide-out transition.
        super.onBackPressed();
        finish(true);
    }

    /**
     * @param anim 是否需要动画
     */
    public void finish(boolean anim) {
        this.finish();
        if (anim) {
            // The exit slides to the right, which mirrors the slide-in set in start().
            overridePendingTransition(0, R.anim.translate_right_out);
        }
    }

    /**
     * A null chapter does nothing, so the screen stays open. Otherwise the chapter goes back under
     * the "chapter" extra with RESULT_OK.
     */
    private void openChapter(ChapterBean bean) {
        if (bean == null) {
            return;
        }
        Intent openChapterItent = new Intent();
        openChapterItent.putExtra("chapter", bean);
        setResult(Activity.RESULT_OK, openChapterItent);
        finish();
    }

    private void setBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarHelper.applyTransparentFlags(this, true, false);
            hideSystemUI();

            if (Build.VERSION.SDK_INT >= 28) {
                com.tortetor.common.device.StatusBarHelper.setDisplayCutoutMode(getWindow(), 1);
            }
        }
    }

    public String getComicId() {
        return comicId;
    }

    /**
     * The loading UI depends on the state. With no bean yet, the empty layout shows its loading
     * state. With a bean and a chapter to buy, a loading dialog is used. All calls shown here pass
     * null for the chapter.
     */
    private void requestData(final ChapterBean needPayChapter, final boolean nexScrollHistory) {
        if (mComicService == null) {
            mComicService = new ComicApi(this);
        }

        if (mDetailBean == null) {
            mEmptyLayoutView.loadingLayout();
        } else if (needPayChapter != null) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.createDefaultLoadingDialog(this);
                loadingDialog.setCanceledOnTouchOutside(false);
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        mComicService.getComicDetail(comicId, new ApiSubscriber<ComicDetailBean>(this) {
            @Override
            protected void onError(ApiException ex) {
                // If nothing is shown yet, the full failure layout with retry is used; if a list
                // is already shown, a toast keeps that list in place.
                if (mDetailBean == null) {
                    mEmptyLayoutView.failedLayout(ex);
                } else {
                    ToastHelper.showShort(ex.getMessage());
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onSuccess(ComicDetailBean detailBean, CodeMsgBean ext) {
                // The new bean replaces the old one and redraws the list. If getNewChapter returns
                // a chapter, openChapter returns it and the activity finishes; if it returns null,
                // the list stays open.
                mEmptyLayoutView.dismissEmpty();
                mDetailBean = detailBean;
                updateData(mDetailBean, mHistoryChapterId);

                ChapterBean openChapterBean = mDetailBean.getNewChapter(needPayChapter);
                openChapter(openChapterBean);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (nexScrollHistory) {
                    scrollHistory();
                }
            }
        });
    }

    /**
     * Acts only when AppManager reports this screen as the current activity and it is not
     * finishing, so a caller needs no reference to it.
     */
    public static void setData(ComicDetailBean bean, String historyChapterId) {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (!(activity instanceof ChapterListActivity)) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        ((ChapterListActivity) activity).updateData(bean, historyChapterId);
    }

    /**
     * 开启章节列表页
     *
     * @param objId 漫画id
     */
    public static void start(Activity activity, String objId, ComicDetailBean comicDetailBean, String historyChapterId) {
        // These extra keys must match the ones read in onCreate.
        Intent detailActIntent = new Intent(activity, ChapterListActivity.class);
        detailActIntent.putExtra("objId", objId);
        detailActIntent.putExtra("detailBean", comicDetailBean);
        detailActIntent.putExtra("historyChapterId", historyChapterId);
        activity.startActivityForResult(detailActIntent, REQUEST_CODE_CHAPTER_LIST_ACTIVITY);
        activity.overridePendingTransition(R.anim.translate_right_in, 0);
    }

}
