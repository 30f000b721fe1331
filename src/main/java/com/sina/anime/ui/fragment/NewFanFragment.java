/*
 * Shows the user's followed comics in a three-column grid, mixed with server-configured
 * recommended comics and feed ads, and offers an edit mode for deleting entries. On the first
 * refresh after login a cached list is drawn, then loadData logs in as a guest and fetches the
 * favorites. Both paths clear mData, refill it, call mergeData to splice in recommendations, then
 * call updateViews to reinsert ads and reset the buttons and empty state. The adapter renders
 * mData directly, so each change to it is followed by notifyDataSetChanged. Dismissed
 * recommendations are kept in delRecommendList so later merges leave them out.
 */
package com.sina.anime.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.follow.FanListBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedCacheBean;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.control.home.FollowCaceHelper;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.sina.anime.rxbus.EventFollowDot;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.sharesdk.login.LoginGuestListener;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.factory.FanComicFactory;
import com.sina.anime.ui.factory.FocusComicsEmptyFactory;
import com.sina.anime.utils.AppUtils;
import com.sina.anime.utils.UnreadMessageRequestUtils;
import com.sina.anime.view.SmallPopView;
import com.sina.anime.widget.divider.Y_Divider;
import com.sina.anime.widget.divider.Y_DividerBuilder;
import com.sina.anime.widget.divider.Y_DividerItemDecoration;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.NotchUtils;
import com.tortetor.common.utils.ToastUtils;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;
import me.xiaopan.assemblyadapter.FixedRecyclerItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class NewFanFragment extends BaseAndroidFragment {
    @BindView(R.id.viewRoot)
    ConstraintLayout mViewRoot;
    @BindView(R.id.tvComplete)
    TextView mTvComplete;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.btnFastBack)
    ImageView mBtnFastBack;
    @BindView(R.id.tab_group)
    ConstraintLayout mTabGroup;
    @BindView(R.id.imgDel)
    ImageView mImgDel;

    private AssemblyRecyclerAdapter adapter;
    /**
     * Backing list handed to the adapter by reference. It holds ComicItemBean entries (favorites
     * and recommendations) and AdFeedCacheBean ad entries side by side.
     */
    private List<Object> mData = new ArrayList<>();
    /**
     * Set after the first cache read. Nothing shown resets it, so every later refresh goes
     * straight to the network.
     */
    private boolean hasLoadFromCache;
    /**
     * Elapsed-realtime stamp taken in stopPageLog. startPageLog compares against it to skip a
     * reload when the page returns within 200 ms.
     */
    private long endTime;
    private boolean hasShowFloat;
    private FanComicFactory comicFactory;
    private FixedRecyclerItemInfo footerEmptyItem;
    private BaseDialog delDialog;
    /**
     * Recommended comics removed by the user during this fragment's life. filterDelList matches
     * them with contains, which uses ComicItemBean equality.
     */
    private List<ComicItemBean> delRecommendList = new ArrayList<>();

    ComicApi comicService3 = new ComicApi(this);

    public static NewFanFragment newInstance() {

        Bundle args = new Bundle();
        NewFanFragment fragment = new NewFanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_fan;
    }

    @Override
    protected void configViews() {
        initView();
        initRxBus();
        setParentEditVisiblestate(false);

        // When the feed-ad request calls back, the list is redrawn so that ad rows already in
        // mData can render.
        AdFeedCache.getInstance().requestFeedAd(3,()->{
            refreshAdapter();
        });
    }

    private void refreshAdapter(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirm handler of the delete dialog. The clicked view is ignored and only the server delete
     * is started.
     */
    private void onDelConfirmed(ComicItemBean bean, View view) {
        requestDel(bean);
    }

    /**
     * Sends a zero count for the follow red dot and marks fan messages as ignored. It runs after
     * each successful network load.
     */
    private void clearDotnum() {
        new EventFollowDot(0).sendRxBus();
        UnreadMessageRequestUtils.ignoreFan();
    }

    /**
     * Recommendations exist only on the client, so they are removed at once and recorded so they
     * stay out of later merges. Real favorites need a confirm dialog and a server request, and the
     * dialog is kept in delDialog so leaving edit mode can close it.
     */
    private void delFav(ComicItemBean bean) {
        if (bean.isRecommend) {
            updateAfterDel(bean);
            removeRecommendItem(bean);
        } else {
            NormalDialog.Setting setting = new NormalDialog.Setting();
            setting.text1 = "温馨提示";
            setting.text2 = "这些漫画陪了你好久～确定要删除吗？";
            setting.btn1 = "确定";
            setting.btn2 = "取消";
            setting.topImgRes = R.mipmap.dialog_top_black_cry;
            delDialog = NormalDialog.newInstance(setting, view -> onDelConfirmed(bean, view), null)
                    .setCanceledOnTouchOutside(true);
            delDialog.show(getActivity().getSupportFragmentManager(), NormalDialog.class.getSimpleName());
        }
    }

    /**
     * Removes the first SmallPopView found among the root view's direct children.
     */
    private void delPopView() {
        if (mRootView != null && mRootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mRootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View view = viewGroup.getChildAt(i);
                if (view != null && view instanceof SmallPopView) {
                    mViewRoot.removeView(view);
                    break;
                }
            }
        }
    }

    /**
     * Login events are ignored when their tag matches this fragment's own, such as the guest login
     * started in loadData. For any other login or logout, ads, items and the delete icon are
     * cleared first so no stale account data stays visible. A login then reloads, while a logout
     * shows the network-unavailable layout. Opening VIP only strips the ads.
     */
    private void onRxBusEvent(Object event) throws Exception {
        if (event instanceof EventLogin) {
            if (!TextUtils.equals(getTAG(), ((EventLogin) event).getTag())) {
                AdFeedInsertUtils.clearFeedAds(adapter);
                mData.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                mImgDel.setVisibility(View.GONE);
                delPopView();

                if (((EventLogin) event).isLogin()) {
                    onRetry();
                } else {
                    failedLayout(AppUtils.getString(R.string.error_net_unavailable));
                }
            }
        } else if (event instanceof EventOpenVipSuccess){
            AdFeedInsertUtils.clearFeedAds(adapter);
        }
    }

    /**
     * Filters in place. It drops dismissed recommendations, then any recommendation whose comic_id
     * is already in mData. Example: mData holds comic a and recommend is [a, b], which leaves [b].
     */
    private void filterDelList(List<ComicItemBean> recommend) {
        if (recommend == null || recommend.isEmpty()){
            return;
        }
        if (delRecommendList != null && !delRecommendList.isEmpty()) {
            for (int j = 0; j < delRecommendList.size(); j++) {
                ComicItemBean bean = delRecommendList.get(j);
                if (recommend.contains(bean)) {
                    recommend.remove(bean);
                }
            }
        }
        //删除老数据中含有的推荐
        if (mData != null && !mData.isEmpty()){
            // An iterator is used because items are removed while walking the list.
            Iterator<ComicItemBean> iterator = recommend.iterator();
            while (iterator.hasNext()){
                ComicItemBean item = iterator.next();
                if (hasThisComic(item.comic_id)){
                    iterator.remove();
                }
            }
        }
    }

    private void onDelClick(ComicItemBean bean) {
        delFav(bean);
    }

    /**
     * Recommendations are built once from the app_jisu_fav_comic slot and cached in recommendList.
     * After that the cache is never rebuilt, and callers get a copy so that filtering and sorting
     * never alter it.
     */
    private List<ComicItemBean> getRecommendList() {
        if (recommendList.isEmpty()) {
            ArrayList<RecommendBean> recommendBeans = NewRecommendListHelper.getInstance().getRecommends("app_jisu_fav_comic");
            if (recommendBeans != null && !recommendBeans.isEmpty()) {
                for (int k = 0; k < recommendBeans.size(); k++) {
                    RecommendBean recommendBean = recommendBeans.get(k);
                    ComicItemBean bean = new ComicItemBean();
                    bean.isRecommend = true;
                    bean.comic_id = recommendBean.mExtraBean.comic_id;
                    bean.last_chapter_id = recommendBean.mExtraBean.last_chapter_id;
                    bean.last_chapter_name = recommendBean.mExtraBean.last_chapter_name;
                    bean.comic_cover = recommendBean.mExtraBean.comic_cover;
                    bean.comic_hcover = recommendBean.mExtraBean.comic_hcover;
                    bean.comic_name = recommendBean.mExtraBean.comic_name;
                    // Set before parsing so that a missing order_num or invalid remark_json leaves
                    // MAX_VALUE, which mergeData appends at the end.
                    bean.insertIndex = Integer.MAX_VALUE;
                    try {
                        JSONObject jsonObject = new JSONObject(recommendBean.remark_json);
                        bean.insertIndex = jsonObject.optInt("order_num", Integer.MAX_VALUE);
                    } catch (JSONException e) {
                    }
                    recommendList.add(bean);
                }
            }
        }
        return new ArrayList<>(recommendList);
    }

    /**
     * Each has* helper scans mData in full and reports whether at least one matching entry exists.
     */
    private boolean hasAd(){
        int size = 0;
        for(Object o : mData){
            if(o instanceof AdFeedCacheBean){
                size++;
            }
        }
        return size > 0;
    }

    private boolean hasComicData() {
        int size = 0;
        for (Object o : mData) {
            if (o instanceof ComicItemBean) {
                size++;
            }
        }
        return size > 0;
    }

    private boolean hasFavData() {
        int size = 0;
        for (Object o : mData) {
            if (o instanceof ComicItemBean && !((ComicItemBean) o).isRecommend) {
                size++;
            }
        }
        return size > 0;
    }

    private boolean hasRecData() {
        int size = 0;
        for (Object o : mData) {
            if (o instanceof ComicItemBean && ((ComicItemBean) o).isRecommend) {
                size++;
            }
        }
        return size > 0;
    }

    /**
     * Matches on comic_id alone, skipping ad entries. A null id only equals another null id.
     */
    private boolean hasThisComic(String comicId) {
        for (Object o : mData) {
            if ((o instanceof ComicItemBean) && TextUtils.equals(comicId, ((ComicItemBean) o).comic_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cached list is shown only if it is non-empty. Afterwards the flag is always set and a
     * network load always follows, even for null data, so the cache only fills the screen until
     * fresh data arrives.
     */
    private void onFanCacheLoaded(FanListBean data) throws Exception {
        if (data != null && !data.favList.isEmpty()) {
            dismissEmpty();
            mData.clear();
            mData.addAll(data.favList);
            mergeData();
            updateViews();
        }
        hasLoadFromCache = true;
        loadData();
    }

    private void initRxBus() {
        addDisposable(RxBus.getInstance().subscribe(o -> onRxBusEvent(o)));
    }

    private void initView() {
        // Sizes the title bar for notched screens and, from KitKat on, pads its top by the status
        // bar height.
        mTabGroup.getLayoutParams().height = NotchUtils.getTitleBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTabGroup.setPadding(0, NotchUtils.getStatusBarHeightCompat(getContext()), 0, 0);
        }

        // Left padding of 16 dp and right padding of 8 dp, together with each item's 8 dp right
        // divider line, frame the three columns.
        mRecyclerView.setPadding(ScreenUtils.dpToPxRounded(16), ScreenUtils.dpToPxRounded(10), ScreenUtils.dpToPxRounded(8), 0);

        mRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getActivity()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setRightSideLine(true, 0, 8f, 0, 0);
                return builder.create();
            }
        });

        // The whole favorites list comes in one request, so there is no paging. Pull-to-refresh
        // reloads everything.
        mRecyclerView.setLoadingMoreEnabled(false);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new AssemblyRecyclerAdapter(mData);
        FocusComicsEmptyFactory emptyFactory = new FocusComicsEmptyFactory();
        comicFactory = new FanComicFactory().setOnDelClickListenser(bean -> onDelClick(bean));

        adapter.addItemFactory(comicFactory);
        adapter.addItemFactory(new AdFeedCacheItemFactory(true));

        // Empty-state footer registered up front. Every call that touches it leaves it disabled.
        footerEmptyItem = adapter.addFooterItem(emptyFactory, FocusComicsEmptyFactory.DATA_BEAN_EMPTY);
        footerEmptyItem.setEnabled(false);

        mRecyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        gridLayoutManager.setRecycleChildrenOnDetach(true);

        // Grid positions run one ahead of adapter positions, as the pos - 1 in isShowFeedAd shows.
        // Position 0, the footer and ad rows take all 3 spans, and comics take 1. Example: an ad
        // at adapter index 4 sits at grid position 5 and fills a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (0 == position) {
                    return 3;
                } else if (isShowFooter(position) || isShowFeedAd(position) ) {
                    return 3;
                }
                return 1;
            }
        });
    }

    /**
     * True only when the host is MainActivity showing tab index 1. It keeps the float view from
     * appearing while another tab is on screen.
     */
    private boolean isCurrentPage() {
        return getActivity() != null && (getActivity() instanceof MainActivity) && ((MainActivity) getActivity()).getCurrentPosition() == 1;
    }

    private boolean isEditStyle() {
        if (comicFactory != null) {
            return comicFactory.isEdit();
        }
        return false;
    }

    private boolean isShowFeedAd(int pos){
        return adapter.getItem(pos - 1) instanceof AdFeedCacheBean;
    }

    private boolean isShowFooter(int pos) {
        return ((adapter.getFooterItemCount() > 0) && (pos == adapter.getItemCount()));
    }

    /**
     * Guest login runs before every fetch. Its error goes to the same loadError as a failed fetch.
     */
    private void loadData() {
        LoginHelper.loginGuest(getActivity(), getTAG(), false, new LoginGuestListener() {

            @Override
            protected void onLoginError(ApiException e) {
                loadError(e);
            }

            @Override
            public void onLoginSuccess() {
                loadDataAfterLogin();
            }
        });
    }

    private void loadDataAfterLogin() {
        // Scrolls to the top before the list is replaced, so the view does not stay at a position
        // that may no longer exist.
        mRecyclerView.scrollToPosition(0);
        comicService3.getFavoriteList(new ApiSubscriber<FanListBean>() {
            @Override
            protected void onError(ApiException ex) {
                loadError(ex);
            }

            @Override
            protected void onSuccess(FanListBean data, CodeMsgBean status) {
                // Leaving edit mode here also closes any open delete dialog before the new data
                // replaces the old.
                setEditState(false);
                mRecyclerView.refreshComplete();
                dismissEmpty();
                mData.clear();
                mData.addAll(data.favList);
                mergeData();
                updateViews();
                clearDotnum();
                if (isFragmentVisible() && isCurrentPage()) {
                    FloatViewHelper.getInstance().displayFloatView(NewFanFragment.class.getSimpleName(), mRootView, null);
                }
            }
        });
    }

    private void loadDataFromCacheInit() {
        FollowCaceHelper.getFanCache(this, bean -> onFanCacheLoaded(bean));
    }

    /**
     * The full failure layout appears only when nothing is on screen. Otherwise a toast keeps the
     * existing list visible.
     */
    private void loadError(ApiException ex) {
        mRecyclerView.refreshComplete();
        if (mData.isEmpty()) {
            failedLayout(ex.getMessage());
        } else {
            ToastUtils.showShort(ex.getMessage());
        }
    }

    /**
     * Recommendations are sorted by ascending insertIndex and inserted at insertIndex - 1 when
     * that falls in 1..size, otherwise appended. order_num is therefore a 1-based final position.
     * Example: mData [A, B, C] with orders 1 and 3 gives [R1, A, B, C], then [R1, A, R3, B, C].
     * Orders of 0 or MAX_VALUE go to the end.
     */
    private void mergeData() {
        List<ComicItemBean> recommend = getRecommendList();
        filterDelList(recommend);

        if (!recommend.isEmpty()) {
            Collections.sort(recommend, (o1, o2) -> Integer.compare(o1.insertIndex, o2.insertIndex));

            for (int k = 0; k < recommend.size(); k++) {
                ComicItemBean recommendBean = recommend.get(k);

                if (recommendBean.insertIndex > 0 && recommendBean.insertIndex <= mData.size()) {
                    mData.add(recommendBean.insertIndex - 1, recommendBean);
                } else {
                    mData.add(recommendBean);
                }
            }
        }
    }

    /**
     * Edit mode stays on as long as any comic, favorite or recommended, remains.
     */
    private boolean needShowEdit() {
        return hasComicData();
    }

    @Override
    public boolean isLazyLoadFragment() {
        return super.isLazyLoadFragment();
    }

    /**
     * The done text leaves edit mode and the delete icon enters it, each through the variant that
     * also removes or restores ads.
     */
    @OnClick({R.id.tvComplete, R.id.imgDel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvComplete:
                setEditStateWhenClick(false);
                break;
            case R.id.imgDel:
                setEditStateWhenClick(true);
                break;
        }
    }

    @Override
    public void onFirstLoadFragment() {
        super.onFirstLoadFragment();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadinglayout();
        loadData();
    }

    /**
     * The first refresh after login reads the cache, and its callback goes on to the network.
     * Later refreshes show the loading layout only over an empty list, then trigger the
     * XRecyclerView refresh, whose onRefresh calls loadData.
     */
    @Override
    public void pullRefreshList() {
        super.pullRefreshList();
        if (LoginHelper.isLogin() && !hasLoadFromCache) {
            loadinglayout();
            loadDataFromCacheInit();
        } else {
            if (mData == null || mData.isEmpty()) {
                loadinglayout();
            }
            mRecyclerView.refresh();
        }

    }

    private List<ComicItemBean> recommendList = new ArrayList<>();

    private void removeRecommend(List<ComicItemBean> mergeList, ComicItemBean bean) {
        Iterator<ComicItemBean> iterator = mergeList.iterator();
        while (iterator.hasNext()) {
            ComicItemBean b = iterator.next();
            if (TextUtils.equals(bean.comic_id, b.comic_id)) {
                iterator.remove();
            }
        }
    }

    private void removeRecommendItem(ComicItemBean bean) {
        delRecommendList.add(bean);
    }

    /**
     * The circle loader is dismissed on both outcomes. The local list changes only after the
     * server confirms the removal.
     */
    private void requestDel(ComicItemBean comicItemBean) {
        showCircleLoading();
        comicService3.removeFavorite(new ApiSubscriber<FavBean>(null) {
            @Override
            protected void onError(ApiException ex) {
                dismissCircleLoading();
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            protected void onSuccess(FavBean data, CodeMsgBean status) {
                dismissCircleLoading();
                updateAfterDel(comicItemBean);
                ToastUtils.showShort("主人，我在未来等你");
            }
        }, comicItemBean.comic_id);
    }

    private void showFanEmpty() {
        emptyLayout("这里空荡荡的，快关注些自己喜欢的漫画吧！");
    }

    /**
     * Programmatic edit switch that leaves ads alone. Outside edit mode the delete icon shows only
     * when comics exist.
     */
    public void setEditState(boolean edit) {
        if (edit) {
            mImgDel.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
        } else {//当收藏为空时，不需要取消
            mImgDel.setVisibility(hasComicData() ? View.VISIBLE : View.GONE);
            mTvComplete.setVisibility(View.GONE);
            if (delDialog != null && delDialog.isShowing()) {
                delDialog.dismiss();
            }
        }
        if (comicFactory != null && adapter != null) {
            comicFactory.setEditState(edit);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Click-driven edit switch. It removes ad rows when entering edit mode so only comics can be
     * deleted, and reinserts them on the Bookshelf page layout when leaving.
     */
    public void setEditStateWhenClick(boolean edit) {
        if (edit) {
            mImgDel.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
            AdFeedInsertUtils.clearFeedAds(mData);
        } else {//当收藏为空时，不需要取消
            mImgDel.setVisibility(hasComicData() ? View.VISIBLE : View.GONE);
            mTvComplete.setVisibility(View.GONE);
            AdFeedInsertUtils.insert(AdFeedPage.Bookshelf,mData, R.drawable.bg_ad_feed_r8_b24,0,0, 8,24);
        }
        if (comicFactory != null && adapter != null) {
            comicFactory.setEditState(edit);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * setEditState(false) sets the delete icon from hasComicData after the argument is applied, so
     * the final visibility follows the data.
     */
    public void setParentEditVisiblestate(boolean visiblestate) {
        mImgDel.setVisibility(visiblestate ? View.VISIBLE : View.GONE);

        setEditState(false);
    }

    /**
     * Returns within 200 ms of stopPageLog skip the reload.
     */
    @Override
    public void startPageLog() {
        super.startPageLog();
        if ((SystemClock.elapsedRealtime() - endTime) > 200) {
            pullRefreshList();
            setParentEditVisiblestate(!isDataEmpty());
        }
    }

    @Override
    public void stopPageLog() {
        super.stopPageLog();
        endTime = SystemClock.elapsedRealtime();
    }

    public boolean isDataEmpty() {
        return !hasComicData();
    }

    /**
     * Removes by equality. Edit mode stays on while comics remain and switches off after the last
     * one is deleted. updateViews then rebuilds the ads and the empty state.
     */
    private void updateAfterDel(ComicItemBean bean) {
        if (mData.contains(bean)){
            mData.remove(bean);
        }

        setEditState(needShowEdit());
        updateViews();
    }

    /**
     * Ads are always removed first so that reinsertion places them against the current list. In
     * edit mode they stay out. Button visibility is then chosen from the edit state and whether
     * any comic remains.
     */
    private void updateViews() {
        AdFeedInsertUtils.clearFeedAds(mData);
        if(!isEditStyle()){
            AdFeedInsertUtils.insert(AdFeedPage.Bookshelf, mData, R.drawable.bg_ad_feed_r8_b24,0,0,8,24);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isDataEmpty()) {
            showFanEmpty();
        } else {
            if (!hasFavData()) {
                footerEmptyItem.setEnabled(false);
            } else {
                footerEmptyItem.setEnabled(false);
            }
        }
        if (isEditStyle()) {
            mImgDel.setVisibility(View.GONE);
            mTvComplete.setVisibility(hasComicData() ? View.VISIBLE : View.GONE);
        } else {
            mTvComplete.setVisibility(View.GONE);
            mImgDel.setVisibility(hasComicData() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }
}
