/*
 * Shows the signed-in user's reading history as a paged, pull-to-refresh list, with an optional
 * filter that hides comics the user has in favourites, a multi-select delete mode and feed ads
 * mixed into the list. Server pages are gathered in historyList, and setNormalOrFavList rebuilds
 * the adapter's data list from it, either directly or through the favourites filter, before
 * inserting ads again. Events on the shared RxBus keep the screen in step with logins, VIP
 * purchases, chapter reads and filter changes made elsewhere. The select mode and normal mode
 * switch the toolbar, the bottom bar and the list's refresh and load-more settings together.
 */
package com.sina.anime.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidActivity;
import com.sina.anime.bean.user.BrowsingListBean;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.control.floatView.FloatViewHelper;
import com.sina.anime.db.BrowsingBean;
import com.sina.anime.db.HistoryBean;
import com.sina.anime.rxbus.EventHistoryFilter;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.sharesdk.login.LoginGuestListener;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.adapter.BrowsingAdapter;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.factory.BrowsingFactory;
import com.sina.anime.utils.PageNumUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.device.LoadingDialog;
import com.tortetor.common.utils.ScreenUtils;
import com.tortetor.common.utils.ClickUtil;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.ComicApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class BrowsingActivity extends BaseAndroidActivity {

    @BindView(R.id.recyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.tvdata)
    TextView tvdata;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.tvDel)
    TextView tvDel;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.rlFilter)
    RelativeLayout rlFilter;
    @BindView(R.id.checkbox)
    ImageView checkbox;
    @BindView(R.id.tvFilterHint)
    TextView tvFilterHint;

    /**
     * Backing list owned by the adapter; it is cleared and refilled by setNormalOrFavList, so it
     * holds either all history or the filtered subset, plus inserted feed ads.
     */
    private List<Object> data = new ArrayList<>();

    /**
     * Every history record loaded so far, across all pages. Page 1 replaces it and later pages
     * append to it. Deletions and chapter-read events change it in place.
     */
    private List<Object> historyList = new ArrayList<>();
    // 过滤掉 收藏的漫画拿到的历史记录
    private List<BrowsingBean> historyListFilterFav = new ArrayList<>();


    /**
     * Loading dialog shown during deletion. It is created once on first use and reused afterwards.
     */
    private Dialog dialog;
    private BrowsingAdapter adapter;
    private ComicApi comicService = new ComicApi(this);
    /**
     * Last page the server confirmed. Load-more asks for this value plus one. It is only updated
     * on success, so a failed request leaves it unchanged.
     */
    private int pageNum = 1;
    private int pageTotal = 1;
    /**
     * Value handed to the adapter's selectAll on the next select-all tap. updataBtmView sets it to
     * false once every history row is selected, so the button then acts as "deselect all".
     */
    private boolean isSelectAll = true;
    /**
     * Blocks checkFloatingState until the first history request has finished with success or
     * error, or has found the user signed out.
     */
    private boolean isFristLoading;

    /**
     * True while favourited comics are hidden. It changes on the checkbox tap and on
     * EventHistoryFilter events from BrowsingFactory.
     */
    private boolean isFavFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browsing;
    }

    /**
     * Sets up the list and its listeners, shows the loading layout and asks for feed ads. The
     * history itself is first requested in onResume, not here.
     */
    @Override
    protected void configViews() {
        setBaseToolBar("阅读历史", R.mipmap.download_del);
        mToolbarMenuTxt.setTextColor(getResources().getColor(R.color.color_F75D79));
        mToolbarMenuImg.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(BrowsingActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        xRecyclerView.setLayoutManager(manager);
        adapter = new BrowsingAdapter(data);
        xRecyclerView.setAdapter(adapter);
        // Both refresh and load-more start in normal mode. setSelectMode turns them off while rows
        // are being picked, and setNormalMode turns them back on.
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        // The floating date and filter bar stays hidden until scrolling or a full header pull
        // shows it.
        rlFilter.setVisibility(View.GONE);

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1, which clears historyList on success.
                requestReadHistory(1);
            }

            @Override
            public void onLoadMore() {
                requestReadHistory(pageNum + 1);
            }
        });

        initRxbus();
        isFristLoading = true;

        loadingLayout();
        initListenser();
        getAd();
    }


    /**
     * Requests feed ads from the shared cache and redraws the list when they arrive, so ads can
     * appear after the history has loaded. The check for a finishing activity stops a late
     * callback from touching a closing screen.
     */
    private void getAd() {
        AdFeedCache.getInstance().requestFeedAd(3, new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initListenser() {

        xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                checkFloatingState();

            }
        });

        adapter.setOnSelectableOnItemClickListener((view, position, objectData, type) -> onBrowsingItemClick(view, position, objectData, type));

        if (null != xRecyclerView && null != xRecyclerView.mRefreshHeader && null != adapter) {
            // A header pull-down reports an alpha value and an offset. Only the alpha is used, to
            // decide whether the filter bar may show.
            xRecyclerView.mRefreshHeader.setOnHeaderPullDownListener((alpha, offset) -> onHeaderPullDown(alpha, offset));
        }


    }

    /**
     * Shows the filter bar only when the pull header is fully opaque (alpha exactly 1f) and no
     * header ad is enabled. An alpha such as 0.5f, or any enabled header ad, keeps it hidden.
     */
    private void onHeaderPullDown(float alpha, int height) {
        if (null == mToolbar) {
            return;
        }

        if (adapter.getAdHeadEnable()) {
            rlFilter.setVisibility(View.GONE);
        } else {
            if (alpha == 1f) {
                rlFilter.setVisibility(View.VISIBLE);
            } else {
                rlFilter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row clicks only refresh the delete and select-all bar from the adapter's current selection
     * count. Returning true reports the click as handled.
     */
    private boolean onBrowsingItemClick(View view, int position, BrowsingBean historyBean, Object[] type) {
        updataBtmView();

        return true;
    }

    private void initRxbus() {
        addDisposable(RxBus.getInstance().subscribe(o -> onRxEvent(o)));
    }

    /**
     * Handles every RxBus event for this screen. Events of other types fall through every branch
     * and are ignored.
     */
    private void onRxEvent(Object o) throws Exception {
        // 未登录登录成功后，刷新列表
        if (o instanceof EventLogin) {
            EventLogin event = (EventLogin) o;

            // Only a successful login matters. Header and feed ads are removed and the list is
            // reloaded from page 1 for the new account.
            if (event.isLogin()) {
                if (null != adapter) {
                    adapter.setHeaderAdEnable(false);
                }
                AdFeedInsertUtils.clearFeedAds(adapter);
                requestReadHistory(1);
            }

            // 开通VIP后，取消广告
        } else if (o instanceof EventOpenVipSuccess) {
            if (null != adapter) {
                adapter.setHeaderAdEnable(false);
            }
            AdFeedInsertUtils.clearFeedAds(adapter);

            // 阅读章节后，更新对应漫画的阅读记录
        } else if (o instanceof HistoryBean) {
            // A chapter read elsewhere updates the first history row with the same comic_id in
            // place, then redraws the list. No request is sent, and the loop stops after the first
            // match.
            if (null != historyList && historyList.size() > 0 && null != adapter) {
                for (Object historyBean : historyList) {
                    if (historyBean instanceof BrowsingBean) {
                        if (TextUtils.equals(((BrowsingBean) historyBean).comic_id, ((HistoryBean) o).comic_id)) {
                            BrowsingBean bean = (BrowsingBean) historyBean;
                            bean.history_chapter_name = ((HistoryBean) o).chapter_name;
                            try {
                                bean.history_chapter_id = ((HistoryBean) o).chapter_id;
                            } catch (NumberFormatException e) {
                            }

                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }
        // 阅读历史项目-收藏过滤
        else if (o instanceof EventHistoryFilter) {
            EventHistoryFilter bean = (EventHistoryFilter) o;

            if (null != checkbox) {
                // Only events tagged with BrowsingFactory's class name are applied. The events
                // this activity sends carry its own class name, so they do not come back through
                // this branch.
                if (TextUtils.equals(BrowsingFactory.class.getSimpleName(), bean.tag)) {

                    isFavFilter = bean.isChecked;
                    checkbox.setSelected(isFavFilter);

                    setNormalOrFavList();
                }
            }

        }
    }

    /**
     * 浮动布局
     */
    public void checkFloatingState() {

        // The floating bar applies only to signed-in users, and only once the first load has
        // finished.
        if (!LoginHelper.isLogin()) {
            return;
        }

        if (isFristLoading || adapter == null) {
            return;
        }

        if (xRecyclerView == null || xRecyclerView.getLayoutManager() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = xRecyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
            //获得第一个显示的Item下标
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

            LogUtil.logErrorTagged("browsing", "checkFloatingState: firstVisibleItemPosition  " + firstVisibleItemPosition);

            // Reads the adapter item one slot before the first visible position. When the bar is
            // shown, the date of that item becomes the bar's text.
            Object object = adapter.getItem(firstVisibleItemPosition - 1);


            // The bar appears once the first visible position is past the header count plus one.
            // For example, with one header, positions 2 and up show it and positions 0 and 1 hide
            // it.
            if (firstVisibleItemPosition >= adapter.getHeaderItemCount() + 1) {

                rlFilter.setVisibility(View.VISIBLE);

                if (null != object && object instanceof BrowsingBean) {
                    BrowsingBean browsingBean = (BrowsingBean) object;
                    setFilterData(browsingBean);
                }
            } else {
                rlFilter.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Copies the item's browsingData text into the floating bar. A null bean leaves the bar
     * unchanged.
     */
    private void setFilterData(BrowsingBean browsingBean) {
        if (null != browsingBean) {
            tvdata.setVisibility(View.VISIBLE);
            tvdata.setText(browsingBean.browsingData);
        }
    }

    /**
     * The parameter shadows the pageNum field, which is why the callbacks use
     * BrowsingActivity.this.pageNum for the last page the server confirmed. Signed-out users get a
     * login prompt and no request is sent.
     */
    private void requestReadHistory(int pageNum) {
        if (LoginHelper.isLogin()) {
            comicService.getReadHistory(new ApiSubscriber<BrowsingListBean>(this) {
                @Override
                protected void onError(ApiException ex) {
                    isFristLoading = false;

                    if (isFinishing()) return;

                    // If nothing has loaded yet, the error replaces the screen with the failure
                    // layout. If some history is already shown, the list stays and only a toast
                    // and the refresh or load-more state change.
                    if (null == historyList || historyList.isEmpty()) {
                        xRecyclerView.refreshComplete();
                        mToolbarMenuImg.setVisibility(View.GONE);

                        failedLayout(ex);
                        rlFilter.setVisibility(View.GONE);
                    } else {
                        dismissEmpty();
                        if (null != xRecyclerView) {
                            // When the last confirmed page is 1, the error came from a refresh, so
                            // the refresh indicator is closed. Otherwise the no-more flag is
                            // recomputed from the last known page and total.
                            if (BrowsingActivity.this.pageNum == 1) {
                                xRecyclerView.refreshComplete();
                            } else {
                                xRecyclerView.setNoMore(PageNumUtils.hasNoMore(BrowsingActivity.this.pageNum, pageTotal));
                            }
                        }
                        ToastHelper.showShort(ex.getMessage());
                    }
                }

                @Override
                protected void onSuccess(BrowsingListBean t, CodeMsgBean codeMsgBean) {
                    isFristLoading = false;

                    if (isFinishing()) return;

                    if (null != t) {
                        pageTotal = t.pageTotal;
                        BrowsingActivity.this.pageNum = t.pageNum;

                        if (!t.readHistoryList.isEmpty()) {

                            tvdata.setVisibility(View.VISIBLE);

                            // The floating bar starts with the first record's date, and scrolling
                            // later replaces it.
                            tvdata.setText(t.readHistoryList.get(0).browsingData);

                            // Page 1 resets the toolbar delete icon and both history lists before
                            // adding the new records, and syncs the response into
                            // RecentReadeManager. Later pages only append.
                            if (BrowsingActivity.this.pageNum == 1) {
                                setBaseToolBar("阅读历史", R.mipmap.download_del);
                                mToolbarMenuImg.setVisibility(View.VISIBLE);
                                xRecyclerView.refreshComplete();
                                BrowsingActivity.this.historyList.clear();
                                // 过滤掉 收藏的漫画拿到的历史记录
                                historyListFilterFav.clear();

                                RecentReadeManager.getManger().sync(t);

                            }
                            BrowsingActivity.this.historyList.addAll(t.readHistoryList);
                            xRecyclerView.setNoMore(PageNumUtils.hasNoMore(BrowsingActivity.this.pageNum, pageTotal));

                            // Rebuilds the displayed list from historyList so the favourites
                            // filter and ad positions take in the new page.
                            setNormalOrFavList();

                            FloatViewHelper.getInstance().displayFloatView(BrowsingActivity.class.getSimpleName(), mRootView, null);

                        } else {
                            // An empty page after earlier pages only shows a toast. An empty first
                            // result shows the empty layout and hides the delete icon and filter
                            // bar.
                            if (!historyList.isEmpty()) {
                                ToastHelper.showShortResource(R.string.empty_normal);
                            } else {
                                emptyLayout(getString(R.string.empty_browsing));
                                rlFilter.setVisibility(View.GONE);
                                mToolbarMenuImg.setVisibility(View.GONE);
                            }

                            xRecyclerView.setNoMore(PageNumUtils.hasNoMore(BrowsingActivity.this.pageNum, pageTotal));
                        }
                    }
                }
            }, pageNum);
        } else {
            isFristLoading = false;
            if (null != xRecyclerView) {
                xRecyclerView.refreshComplete();
            }
            dismissEmpty();
            rlFilter.setVisibility(View.GONE);
            mToolbarMenuImg.setVisibility(View.GONE);
            // Type 1 here matches the check in onMultiFunction, so tapping this empty-layout
            // button opens the login flow.
            mEmptyLayoutView.emptyLayout(1, getString(R.string.go_to_login), R.mipmap.empty_login, "登录");
        }

    }

    /**
     * Fast repeated taps are dropped before any view is handled.
     */
    @OnClick({R.id.toolbarMenuTxt, R.id.toolbarMenuImg, R.id.tvDel, R.id.tvSelectAll, R.id.checkbox})
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The text menu item appears only in select mode and finishes it. setNormalMode sets
            // isSelectAll to false, so the next selectAll call passes false to the adapter before
            // the bottom bar is refreshed.
            case R.id.toolbarMenuTxt:
                setNormalMode();
                selectAll();
                break;
            case R.id.toolbarMenuImg:
                setSelectMode();
                break;
            case R.id.tvDel:
                del();
                break;
            case R.id.tvSelectAll:
                selectAll();
                break;
            case R.id.checkbox:

                // 过滤
                isFavFilter = !isFavFilter;
                checkbox.setSelected(isFavFilter);

                new EventHistoryFilter(isFavFilter, BrowsingActivity.class.getSimpleName()).sendRxBus();

                setNormalOrFavList();

                break;


        }
    }

    private void selectAll() {
        if (null == adapter) {
            return;
        }
        adapter.selectAll(isSelectAll);
        updataBtmView();
    }

    /**
     * Counts the selected rows and compares them with the history rows in data, which excludes
     * ads. Example: 3 selected out of 3 shows "删除(3)" and "取消全选", and the next select-all tap
     * passes false. 2 out of 3 keeps "全选". 0 disables delete.
     */
    private void updataBtmView() {
        if (null == adapter) {
            return;
        }

        int selectCount = adapter.getSelectedCount();

        if (selectCount > 0) {
            tvDel.setEnabled(true);
            tvDel.setClickable(true);
            tvDel.setText("删除(" + selectCount + ")");

            if (selectCount == adapter.getHistoryCount(data)) {
                isSelectAll = false;
                tvSelectAll.setText("取消全选");
            } else {
                isSelectAll = true;
                tvSelectAll.setText("全选");
            }
        } else {
            isSelectAll = true;
            tvSelectAll.setText("全选");
            tvDel.setEnabled(false);
            tvDel.setClickable(false);
            tvDel.setText("删除");
        }
    }

    /**
     * Asks for confirmation before deleting. When every row is selected (isSelectAll false), the
     * dialog uses the delete-all hint text.
     */
    private void del() {
        if (null == adapter) {
            return;
        }
        List<BrowsingBean> selectedList = adapter.getSelectedes();
        if (selectedList == null || selectedList.size() == 0) {
            return;
        }
        String screc = getString(R.string.browsing_del_hint);
        if (!isSelectAll) {
            screc = getString(R.string.browsing_del_all_hint);
        }


        NormalDialog.Setting setting = NormalDialog.buildSetting();
        setting.setTopImgRes(R.mipmap.dialog_top_cry).
                setBtn1(getString(R.string.del)).
                setBtn2(getString(R.string.think_agin)).setText1(screc);
        NormalDialog.newInstance(setting, view -> onDeleteConfirmed(view), null)
                .show(getSupportFragmentManager(), NormalDialog.class.getSimpleName());


    }

    private void onDeleteConfirmed(View view) {
        delBrowsing();
    }

    /**
     * Sends the selected comic_ids to the server as one comma-joined string. For ids a, b and c it
     * sends "a,b,c", with no trailing comma. The list is only changed after the server confirms
     * the deletion.
     */
    private void delBrowsing() {
        if (null == adapter || adapter.getSelectedes() == null || adapter.getSelectedes().size() <= 0 || historyList == null || historyList.size() <= 0) {
            return;
        }
        if (null == dialog) {
            dialog = LoadingDialog.createLoadingDialog(this);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        List<BrowsingBean> selectedList = adapter.getSelectedes();
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < selectedList.size(); i++) {
            String id = selectedList.get(i).comic_id;
            if (i == selectedList.size() - 1) {
                sb.append(id);
            } else {
                sb.append(id).append(",");
            }
        }

        comicService.deleteReadLog(sb.toString(), new ApiSubscriber<ObjectBean>(this) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                dialog.dismiss();
            }

            @Override
            protected void onSuccess(@NonNull ObjectBean t, CodeMsgBean codeMsgBean) {
                dialog.dismiss();

                // On success the local recent-read store is updated with the same ids. Each
                // deleted record is then removed from historyList through the iterator, which
                // avoids a concurrent-modification error while looping.
                RecentReadeManager.getManger().delete(true, getSelectIds());

                // 查找当前阅读历史的列表
                for (Iterator it = historyList.iterator(); it.hasNext(); ) {
                    Object bean = it.next();
                    if (bean instanceof BrowsingBean) {
                        BrowsingBean mBean = (BrowsingBean) bean;

                        if (selectedList.indexOf(mBean) != -1) {

                            selectedList.remove(mBean);
                            // 将要删除的数据，从历史记录中移除
                            it.remove();
                        }
                    }
                }

                // Leaves select mode and rebuilds the displayed list from the reduced historyList,
                // which may now show the empty layout.
                setNormalMode();

                setNormalOrFavList();
            }
        });
    }

    /**
     * Collects the comic_id of each selected row into an array for RecentReadeManager. It returns
     * an empty array when there is no adapter or no selection.
     */
    private Object[] getSelectIds() {
        List<Object> list = new ArrayList<>();
        if (null != adapter) {
            List<BrowsingBean> selectedes = adapter.getSelectedes();
            if (null != selectedes && selectedes.size() > 0) {
                for (BrowsingBean selected : selectedes) {
                    list.add(selected.comic_id);
                }
            }
        }
        return list.toArray();
    }

    /**
     * Restores browsing mode: hides the delete bar, shows the filter controls, turns refresh and
     * load-more back on and removes the bottom margin the delete bar needed. The no-more state is
     * recomputed from the saved page numbers.
     */
    private void setNormalMode() {
        isSelectAll = false;
        llBottom.setVisibility(View.GONE);
        tvDel.setText("删除");
        adapter.setType(false);
        tvFilterHint.setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.VISIBLE);

        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        setBaseToolBar("阅读历史", R.mipmap.download_del);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = 0;

        xRecyclerView.setNoMore(PageNumUtils.hasNoMore(pageNum, pageTotal));
    }

    /**
     * Enters pick mode. The filter controls are hidden and pull and load are turned off so the
     * list cannot change under a selection. A 45dp bottom margin keeps the last row above the
     * delete bar.
     */
    private void setSelectMode() {
        isSelectAll = true;
        adapter.setType(true);
        tvFilterHint.setVisibility(View.GONE);
        checkbox.setVisibility(View.GONE);

        llBottom.setVisibility(View.VISIBLE);

        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        setBaseToolBar("阅读历史", getString(R.string.success));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = ScreenUtils.dpToPxRounded(45);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        requestReadHistory(1);
    }

    @Override
    public void onMultiFunction(int mType) {
        super.onMultiFunction(mType);
        // Type 1 is the login button set up for signed-out users in requestReadHistory.
        if (1 == mType) {
            LoginHelper.loginTel(BrowsingActivity.this, null, null);
        }
    }

    /**
     * Runs a guest login first and opens the screen only after it succeeds. A failed login shows
     * the error message as a toast instead.
     */
    public static void start(Context context) {
        LoginGuestListener listener = new LoginGuestListener() {
            @Override
            protected void onLoginError(ApiException e) {
                ToastHelper.showShort(e.getMessage());
            }

            @Override
            public void onLoginSuccess() {
                Intent intent = new Intent(context, BrowsingActivity.class);
                context.startActivity(intent);
            }
        };
        LoginHelper.loginGuest(context, null, true, listener);
    }

    /**
     * Reloads page 1 each time the screen comes back, so history read elsewhere shows up. This is
     * also the first history load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestReadHistory(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Adds all of historyList to data when it holds any history rows. Otherwise it clears the
     * list, hides the delete icon and filter bar, and shows the empty layout.
     */
    private void setNormalList() {
        if (null == adapter) {
            return;
        }

        if (adapter.getHistoryCount(historyList) > 0) {
            dismissEmpty();

            data.addAll(historyList);

        } else {
            mToolbarMenuImg.setVisibility(View.GONE);
            historyList.clear();
            rlFilter.setVisibility(View.GONE);
            emptyLayout(getString(R.string.empty_browsing));
        }
    }

    /**
     * Copies into historyListFilterFav the history rows whose isFav is false and shows only those.
     */
    private void filterFavList() {

        historyListFilterFav.clear();

        if (null == adapter) {
            return;
        }

        if (adapter.getHistoryCount(historyList) > 0) {

            for (Object object : historyList) {
                if (object instanceof BrowsingBean) {
                    BrowsingBean browsingBean = (BrowsingBean) object;

                    if (!browsingBean.isFav) {
                        historyListFilterFav.add(browsingBean);
                    }
                }
            }
            // 已收藏的漫画，全部过滤掉后，仍然无数据
            if (historyListFilterFav.size() == 0) {
                rlFilter.setVisibility(View.VISIBLE);
                tvdata.setVisibility(View.INVISIBLE);

                emptyLayout(getString(R.string.empty_browsing));
            } else {
                dismissEmpty();

                data.addAll(historyListFilterFav);
            }


        } else {
            historyList.clear();

            rlFilter.setVisibility(View.GONE);
            mToolbarMenuImg.setVisibility(View.GONE);
            emptyLayout(getString(R.string.empty_browsing));
        }

    }

    /**
     * Single place that rebuilds the displayed list: it clears data, fills it from the normal or
     * filtered path, enables the header ad only when rows remain, then removes any old feed ads
     * and inserts fresh ones before redrawing.
     */
    private void setNormalOrFavList() {

        data.clear();

        if (isFavFilter) {
            filterFavList();
        } else {
            setNormalList();
        }

        adapter.setHeaderAdEnable(!data.isEmpty());


        // Old feed ads are removed before inserting so that repeated rebuilds do not pile up ads
        // in the list.
        AdFeedInsertUtils.clearFeedAds(data);
        AdFeedInsertUtils.insert(AdFeedPage.History, data, R.drawable.bg_ad_feed_h0_v4, 0,4);


        adapter.notifyDataSetChanged();
    }
}
