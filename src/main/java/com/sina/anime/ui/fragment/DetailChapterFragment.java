/*
 * Shows a comic's chapter list on the detail screen and opens chapters in the reader. Locked
 * chapters go through a dialog that offers a rewarded ad, VIP or a coin purchase. The detail bean
 * comes from the arguments and is replaced whenever getData refetches it, and setData pushes it
 * into the adapter and toggles the continue-reading button. RxBus events (history, login,
 * favourite, ad unlock, payment, VIP) update the bean or trigger a refetch. mDelayChapter holds
 * the chapter the user tried to open, so it can be opened once an unlock, payment or login
 * completes.
 */
package com.sina.anime.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseActivity;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.base.behavior.FastBackBehavior;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.control.cpm.reward.ComicCpmRewardListener;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.rxbus.EventAdvLocks;
import com.sina.anime.rxbus.EventDetail;
import com.sina.anime.rxbus.EventFav;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.rxbus.EventPay;
import com.sina.anime.rxbus.EventWabaoSus;
import com.sina.anime.sharesdk.login.LoginListenerImpl;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.user.OpenVIPActivity;
import com.sina.anime.ui.adapter.ComicChapterAdapter;
import com.sina.anime.ui.dialog.ComicShareLockDialog;
import com.sina.anime.utils.FabBtnUtils;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.widget.pay.PayMoBiManager;
import com.tortetor.ad.error.AdError;
import com.tortetor.ad.AdManager;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.ComicApi;

import app.network.rx.ApiSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * 漫画详情页章节列表
 */

public class DetailChapterFragment extends BaseAndroidFragment implements FastBackBehavior{

    /**
     * Key for the serialized ComicDetailBean, used both in the arguments and in saved state.
     */
    public static final String COMIC_DETAIL_BEAN = "COMIC_DETAIL_BEAN";
    /**
     * Argument key for whether setData scrolls the adapter to the last-read chapter.
     */
    public static final String AUTO_SCROLL_TO_HISTORY = "AUTO_SCROLL_TO_HISTORY";

    private ComicDetailBean mComicDetailBean;

    private boolean autoScrollToHistory;

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    public RecyclerView mRecyclerView;

    public ComicChapterAdapter mAdapter;

    //业务数据请求
    private ComicApi mComicService;
    private ComicShareLockDialog comicShareLockDialog;//分享解锁窗口
    private Dialog mLoadingDialog;//加载弹窗

    /**
     * Chapter waiting to be opened after an unlock, payment or login finishes. It is cleared once
     * opened, or when a refetch cannot find it.
     */
    private ChapterBean mDelayChapter;//打开章节

    /**
     * Continue-reading button owned by ComicDetailActivity, or null when the host offers none.
     * isShowFastCurBtn keeps the wanted state even while the button is missing or the fragment is
     * hidden, so checkFastBackShowState can apply it again.
     */
    private ImageView fastCurBtn;
    private boolean isShowFastCurBtn;

    /**
     * The bean and the scroll flag travel in the arguments so they survive fragment recreation.
     */
    public static DetailChapterFragment newInstance(@NonNull ComicDetailBean detailBean, boolean autoScrollToHistory) {
        DetailChapterFragment chapterFragment = new DetailChapterFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(COMIC_DETAIL_BEAN, detailBean);
        bundle.putBoolean(AUTO_SCROLL_TO_HISTORY, autoScrollToHistory);
        chapterFragment.setArguments(bundle);

        return chapterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootV = super.onCreateView(inflater, container, savedInstanceState);


        // Restores the bean written by onSaveInstanceState. A missing entry leaves the current
        // field unchanged.
        if(savedInstanceState != null){
            ComicDetailBean detailBean = (ComicDetailBean) savedInstanceState.getSerializable(COMIC_DETAIL_BEAN);
            if(detailBean != null){
                mComicDetailBean = detailBean;
            }
        }

        return rootV;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comic_detail_chapters;
    }

    @Override
    protected void configViews() {

        // Both values come from newInstance; the boolean defaults to false when absent.
        mComicDetailBean = (ComicDetailBean) getArguments().getSerializable(COMIC_DETAIL_BEAN);
        autoScrollToHistory = getArguments().getBoolean(AUTO_SCROLL_TO_HISTORY, false);

        mComicService = new ComicApi(this);

        // Order matters: setData calls mAdapter.setComicData, so it must follow initRecyclerView.
        getFastCurBtn();
        initRxBus();
        initRecyclerView();
        setData(mComicDetailBean);
    }

    /**
     * Last ad-unlock event that was passed to handlerAdvLocksEvent.
     */
    private EventAdvLocks eventAdvLocks;
    private void initRxBus() {
        // Every bus event goes to onEventReceived, and the returned subscription is handed to
        // addDisposable.
        addDisposable(RxBus.getInstance().subscribe(object -> {
            onEventReceived(object);
        }));
    }

    /**
     * The type checks are not all exclusive, so a single object is tested against several branches
     * unless a branch returns early.
     */
    private void onEventReceived(Object object) throws Exception {

        // A new history record is handled only inside ComicDetailActivity once the adapter exists.
        // It marks the last-read chapter, shows the continue button and refreshes the host. If an
        // EventDetail arrived earlier, it also scrolls to that chapter.
        if(object instanceof HistoryBean && mComicDetailBean != null){
            if( mAdapter != null && getActivity() instanceof ComicDetailActivity){
                HistoryBean historyBean = (HistoryBean) object;
                mComicDetailBean.mComic.mHistoryBean = historyBean;
                mAdapter.setHistory(historyBean.chapter_id);
                showFastCurBtn();
                notifyAdapter();
                ((ComicDetailActivity) getActivity()).updateData(mComicDetailBean);
                //续读功能
                readerDetailScroll();
            }
        }

        //登录成功，刷新数据
        if(object instanceof EventLogin && ( !((EventLogin)object).isCurrentPage( ((BaseActivity)getActivity()).getTAG() ) ) ){
            // A login on another page triggers a quiet refetch without opening a chapter.
            // Returning here skips the checks below.
            getData(false, false);
            return ;
        }

        //收藏/点赞请求成功
        if(object instanceof EventFav && (getActivity() instanceof ComicDetailActivity) && mComicDetailBean != null){
            EventFav eventFav = (EventFav) object;
            // Only a comic favourite for this comic counts. Adding raises the like count by one;
            // removing lowers it, clamped at zero, so 0 stays 0.
            if(eventFav.isComic() && mComicDetailBean.mComic.comic_id.equals(eventFav.getObjectId())){
                mComicDetailBean.mComic.isFavComic = eventFav.isAdd();
                if(eventFav.isAdd()){
                    mComicDetailBean.mComic.comic_like_num += 1;
                }else{
                    mComicDetailBean.mComic.comic_like_num = Math.max(0, mComicDetailBean.mComic.comic_like_num - 1);
                }
                ((ComicDetailActivity) getActivity()).updateData(mComicDetailBean);
                return ;
            }
        }

        // 广告解锁状态
        if (object instanceof EventAdvLocks) {
            // An ad-unlock result updates lock state and may open the pending chapter.
            EventAdvLocks eventAdvLocks = (EventAdvLocks) object;
            if (eventAdvLocks != null) {
                handlerAdvLocksEvent(eventAdvLocks);
                this.eventAdvLocks = eventAdvLocks;
            }
        } else if (object instanceof EventDetail) {
            // Set here and consumed by readerDetailScroll when the next history record arrives.
            isFromReaderDetail = true;
        } else if (object instanceof EventOpenVipSuccess) {
            getData(false, false);
        } else if (object instanceof EventPay) {
            handleEventPay((EventPay) object);
        } else if (object instanceof EventWabaoSus) {
            getData(false, false);
        }


    }

    /**
     * Applies a payment result to the bean and the adapter. Only the page whose tag matches opens
     * the pending chapter, resolved through getPayedChapter. A failed payment leaves mDelayChapter
     * as it was.
     */
    public void handleEventPay(EventPay eventPay) {

        if (mComicDetailBean != null) {
            mComicDetailBean.setPayed(eventPay);
            mAdapter.setComicData(mComicDetailBean);
            if (eventPay.isCurrentPage(((BaseActivity)getActivity()).getTAG())) {
                if (eventPay.isSuccess()) {
                    openChapter(mComicDetailBean.getPayedChapter(mDelayChapter), false);
                    mDelayChapter = null;
                }
            }
        }
    }

    private void initRecyclerView(){

        ((ComicDetailActivity)getActivity()).fixFragmentPadding(mRecyclerView);
        mRecyclerView.setClipToPadding(false);

        mAdapter = new ComicChapterAdapter(mRecyclerView, mComicDetailBean, 1, true);
        mAdapter.setOnItemClickListener((view, itemViewType, itemData, position)-> {
            return onChapterItemClick(view, itemViewType, itemData, position);
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the visible tab drives the host's fast-back and continue buttons, so
                // scrolling a hidden fragment cannot change them.
                if (isFragmentVisible()) {
                    checkFastBackShowState();
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 章节列表点击事件
     * @param view
     * @param itemViewType
     * @param itemData
     * @param position
     * @return
     */
    private boolean onChapterItemClick(View view, int itemViewType, ChapterBean itemData, Object[] position) {
        // A rapid repeated click is swallowed but still reported as handled.
        if(ClickUtil.isFastClick()){
            return true;
        }

        openChapter(itemData, false);
        return true;
    }

    //登录成功后重新请求数据并打开章节
    private void reLoad(ChapterBean delayChapter) {
        // Keeps the chapter and refetches with openChapter true, so onSuccess reopens it with the
        // logged-in state.
        mDelayChapter = delayChapter;
        getData(true, false);
    }

    /**
     * 进入阅读页
     *
     * @param itemData 章节信息
     */
    public void openChapter(ChapterBean itemData, boolean clickable) {
        // Ignored when the activity is gone or finishing, or when given null. The id is recorded
        // even for locked chapters, so getLockChapterId reports the chapter being unlocked. The
        // adapter is refreshed in both branches.
        if(getActivity() != null && !getActivity().isFinishing() && itemData != null){
            openChapterId = itemData.chapter_id;
            if (itemData.needPay()) {//是否需要付费
                showLockDialog(itemData);
            } else {
                PointUtils.jump2ReaderClick(((ComicDetailActivity) getActivity()).getPointBean());
                ReaderActivity.startFromComicDetail(getActivity(), mComicDetailBean, itemData, null);
                mDelayChapter = null;

            }
            notifyAdapter();
        }
    }

    private String openChapterId;

    public String getLockChapterId() {
        return openChapterId;
    }

    private void notifyAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showLockDialog(ChapterBean itemData) {
        // Each call builds a new dialog and replaces the reference that
        // comicShareLockDialogDismiss closes.
        comicShareLockDialog = ComicShareLockDialog.newInstance(itemData);
        comicShareLockDialog.show(getActivity().getSupportFragmentManager(), DetailChapterFragment.class.getSimpleName());
        comicShareLockDialog.setOnShareLockListenser(new ComicShareLockDialog.OnShareLockListenser() {
            @Override
            public void advLoack() {
                comicShareLockDialogDismiss();
                // Stored before the ad loads so handlerAdvLocksEvent can open the chapter after
                // the unlock event.
                mDelayChapter = itemData;

                AdManager.createLoaderById("").loadRewardAd(getActivity(), new ComicCpmRewardListener(itemData.chapter_id) {
                    @Override
                    public void onAdError(Object entity, AdError ex) {
                        if (null != ex) {
                            ex.report();
                        }
                    }

                    @Override
                    public void onAdRewardVerify(Object tag, long time) {
                        // Broadcasts the unlock, tagged with the activity's simple name.
                        // handlerAdvLocksEvent opens the chapter only when that tag matches.
                        EventAdvLocks eventAdvLocks = new EventAdvLocks(itemData.chapter_id, true, time, getActivity().getClass().getSimpleName());
                        eventAdvLocks.sendRxBus();
                    }

                    @Override
                    public void onAdRewardVerify(Object tag, String adBlockId) {
                        PointUtils.jump2ReaderClick(((ComicDetailActivity) getActivity()).getPointBean());
                        // This callback opens the reader directly and passes along the ad block
                        // id.
                        ReaderActivity.startFromComicDetail(getActivity(), mComicDetailBean, itemData, adBlockId);
                        mDelayChapter = null;
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClose(Object tag) {

                    }
                }, itemData.chapter_id);
            }

            @Override
            public void openVip() {
                // The VIP outcome comes back as EventOpenVipSuccess, which triggers a plain
                // refetch.
                OpenVIPActivity.launch(getActivity(), "", 2, true);
                comicShareLockDialogDismiss();
            }

            @Override
            public void walnutBuy() {
                comicShareLockDialogDismiss();

                // Stored before paying so handleEventPay can open it on success.
                mDelayChapter = itemData;

                PayMoBiManager.getInstance((BaseActivity) getActivity(), itemData.chapter_id).pay();
            }

        });
        comicShareLockDialog.setOnLogInListener(new LoginListenerImpl() {
            @Override
            public void onLoginSuccess() {
                super.onLoginSuccess();
                // After login the details are refetched, so lock states reflect the account before
                // the chapter opens.
                reLoad(itemData);
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        getData(false, false);
    }

    /**
     * 请求详情数据
     */
    public void getData(boolean openChapter, boolean paySuccess) {
        // No request is made once the activity is gone. The loading dialog is shown only for loads
        // the user started (opening a chapter or after payment); it is created once and reused.
        if(getActivity() == null || getActivity().isFinishing()) return ;

        if (openChapter || paySuccess) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.createDefaultLoadingDialog(getActivity());
            }
            mLoadingDialog.show();
        }

        // The request uses the current bean's comic id, so mComicDetailBean must be set before
        // this runs.
        mComicService.getComicDetail( mComicDetailBean.mComic.comic_id, new ApiSubscriber<ComicDetailBean>(getActivity()) {
            @Override
            protected void onSuccess(ComicDetailBean bean, CodeMsgBean responseBean) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }

                // For quiet refreshes, the reading history held locally is copied onto the new
                // bean so it survives the replacement. For chapter-opening loads, the server's
                // history is kept.
                if(!openChapter && !paySuccess) {
                    if (mComicDetailBean != null && mComicDetailBean.mComic.mHistoryBean != null) {
                        bean.mComic.mHistoryBean = mComicDetailBean.mComic.mHistoryBean;
                    }
                }
                bean.setDefaultDesc(bean.getHistoryChapter(false) != null);

                dismissEmpty();
                visible(mRecyclerView);
                mComicDetailBean = bean;
                if (getActivity() != null) {
                    ((ComicDetailActivity) getActivity()).updateData(bean);
                }
                setData(mComicDetailBean);
                // The pending chapter is looked up in the new list by ChapterBean equality and
                // swapped for the fresh copy. It opens unless this was a payment refresh and the
                // chapter is still locked. Every other outcome clears it.
                if (openChapter && mDelayChapter != null) {
                    int payedIndex = bean.mChapterArray.indexOf(mDelayChapter);
                    if (payedIndex >= 0) {
                        mDelayChapter = bean.mChapterArray.get(payedIndex);
                        if (!paySuccess || !mDelayChapter.needPay()) {
                            openChapter(mDelayChapter, false);
                        } else {
                            mDelayChapter = null;
                        }
                    } else {
                        mDelayChapter = null;
                    }
                } else {
                    mDelayChapter = null;
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (openChapter || paySuccess) {
                    ToastHelper.showShort(e.getMessage());
                }
                // A failure always drops the pending chapter. Errors are shown only for loads the
                // user started.
                mDelayChapter = null;
            }
        } );

    }

    /**
     * The parameter shares the field's name: the null guard tests the field, and the rest uses the
     * argument. An empty chapter list hides the button and shows empty state 4 instead of the
     * list.
     */
    private void setData(@NonNull ComicDetailBean mComicDetailBean) {
        if (this.mComicDetailBean != null) {
            if (mComicDetailBean.mChapterArray.isEmpty()) {
                hideFastCurBtn();
                emptyLayout(4);
                return;
            }
            visible(mRecyclerView);
            if (!TextUtils.isEmpty(mComicDetailBean.getHistoryChapterId(false))) {
                showFastCurBtn();
            } else {
                hideFastCurBtn();
            }
            mAdapter.setComicData(mComicDetailBean);

            // While the argument flag is true, this runs on every setData, refetches included.
            if (autoScrollToHistory) {
                mAdapter.autoScrollHistory();
            }
        }
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    private void getFastCurBtn() {
        // Null when detached or hosted by another activity. Show and hide then only track
        // isShowFastCurBtn.
        ImageView button = (getActivity() != null && getActivity() instanceof ComicDetailActivity ? ((ComicDetailActivity) getActivity()).getFastCurButton() : null);
        fastCurBtn = button;
        if(fastCurBtn != null){
            fastCurBtn.setOnClickListener((view)->{
                scrollToHistoryChapter(view);
                return ;
            });
        }

    }

    private void hideFastCurBtn() {
        if(fastCurBtn != null){
            isShowFastCurBtn = false;
            gone(fastCurBtn);
        }
    }

    private void showFastCurBtn() {
        isShowFastCurBtn = true;
        if(fastCurBtn != null && isFragmentVisible()){
            visible(fastCurBtn);
        }
    }

    /**
     * 滚动到历史阅读位置
     */
    private void scrollToHistoryChapter(View view) {
        // Needs a known history chapter and more than one adapter item.
        if(mRecyclerView == null || mAdapter == null || TextUtils.isEmpty(mAdapter.getmHistoryChapterId()) || mAdapter.getDataList() == null || mAdapter.getDataList().size() <= 1){
            return ;
        }

        //遍历章节集合，找到对应位置后显示
        for(int i = 0; i < mAdapter.getDataList().size(); i++){
            Object object = mAdapter.getDataList().get(i);
            if(object instanceof ChapterBean){
                ChapterBean obj = (ChapterBean) object;

                if( mAdapter.getmHistoryChapterId().equals(obj.chapter_id)){
                    //找到了，跳过去
                    mRecyclerView.smoothScrollToPosition( i+1 );
                    break;
                }
            }
        }

    }


    @Override
    public String getAttachInfo() {
        try {
            // Adds the comic id to the base attach-info JSON. A JSON parse failure returns null.
            JSONObject jsonObject= new JSONObject(super.getAttachInfo());
            if(mComicDetailBean != null){
                jsonObject.put("comic_id", mComicDetailBean.mComic.comic_id);
            }
            return jsonObject.toString();

        }catch (JSONException e){
            return null;
        }
    }

    @Override
    public boolean shouldShowFastBack() {
        boolean canShow = false;
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                // Fast-back appears once the first visible position reaches 3: position 2 hides
                // it, 3 shows it.
                canShow = firstVisibleItemPosition >= 3;
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                int firstVisibleItemPosition = glm.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 1) {
                    canShow = (firstVisibleItemPosition - 1) / 3 >= 2; // 3列
                }
            }
        }
        return canShow;
    }

    /**
     * Pushes this fragment's fast-back visibility and the continue button's wanted state to the
     * host. It is called on scroll while the fragment is visible.
     */
    @Override
    public void checkFastBackShowState() {
        ((ComicDetailActivity) getActivity()).visibilityFastBack(shouldShowFastBack(), getClass());
        ((ComicDetailActivity) getActivity()).visibilityFastCurBtn(isShowFastCurBtn);
    }

    @Override
    public void fastBack(boolean animate) {
        FabBtnUtils.fastBack(mRecyclerView, mAdapter, animate);
    }

    private boolean isFromReaderDetail;
    public void readerDetailScroll() {
        // Fires once per EventDetail: after expanding the chapter area and scrolling to history,
        // the flag is reset.
        if (isFromReaderDetail && mAdapter != null && getActivity() != null && getActivity() instanceof ComicDetailActivity) {
            ((ComicDetailActivity) getActivity()).setChapterAndExpand();
            mAdapter.autoScrollHistory();
            isFromReaderDetail = false;
        }
    }

    @Override
    public void startPageLog() {
        super.startPageLog();
        // Rebinds all rows each time page logging starts.
        notifyAdapter();
    }

    public void comicShareLockDialogDismiss() {
        if (comicShareLockDialog != null) {
            comicShareLockDialog.dismiss();
        }
    }

    private void handlerAdvLocksEvent(EventAdvLocks eventAdvLocks) {
        if (eventAdvLocks == null || mComicDetailBean == null) {
            return;
        }

        // Lock state is updated for any page's event. Only a matching tag with a successful unlock
        // opens the pending chapter.
        mComicDetailBean.setAdvLocksData(eventAdvLocks);
        notifyAdapter();

        if(TextUtils.equals(eventAdvLocks.tag, getActivity().getClass().getSimpleName()) && eventAdvLocks.isLockSus) {
            openChapter(mDelayChapter, false);
            mDelayChapter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by the restore in onCreateView.
        outState.putSerializable(COMIC_DETAIL_BEAN, mComicDetailBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissed and dropped together with the view so the dialog does not outlive it.
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
