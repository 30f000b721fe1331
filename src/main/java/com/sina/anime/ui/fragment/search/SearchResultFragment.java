/*
 * Shows paged comic search results in a pull-to-refresh list with feed ads mixed in. requestSearch
 * fetches one page for a word, and its callbacks fill mDataList, which the adapter renders through
 * two item factories, one for cached ads and one for comics. Refresh and retry request page 1
 * again for the last word, and load-more asks for the page after the last one loaded. Login and
 * VIP-success events from the bus strip the ads out of the list.
 */
package com.sina.anime.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.config.PointBean;
import com.sina.anime.bean.search.SearchComicItemBean;
import com.sina.anime.bean.search.SearchResultListBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.control.cpm.feed.AdFeedCacheItemFactory;
import com.sina.anime.control.cpm.feed.AdFeedInsertUtils;
import com.sina.anime.control.cpm.feed.AdFeedPage;
import com.sina.anime.rxbus.EventOpenVipSuccess;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.factory.SearchComicItemFactory;
import com.sina.anime.utils.tu.PointUtils;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.rxbus.EventLogin;
import com.tortetor.common.rxbus.RxBus;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.SearchApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.xiaopan.assemblyadapter.AssemblyRecyclerAdapter;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class SearchResultFragment extends BaseAndroidFragment {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Created in initViews, so it is null until configViews runs; that is why clearList,
     * setDataList and the ad callback check it first.
     */
    private AssemblyRecyclerAdapter resAdapter;
    /**
     * The adapter is built on this same list, so changing it changes what is shown once the
     * adapter is notified. It holds comic beans and inserted ad items together.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Last page number the server reported; onLoadMore asks for this plus one. It only changes
     * when a returned page contains comics.
     */
    private int page_num = 1;

    /**
     * Word of the most recent request; responses that arrive for any other word are dropped.
     */
    private String currentSearchWord;

    /**
     * Login and VIP-success events both remove the feed ads from the adapter's list; all other bus
     * events are ignored.
     */
    private void clearAdsOnEvent(Object obj) throws Exception {
        if (obj instanceof EventLogin) {
            AdFeedInsertUtils.clearFeedAds(resAdapter);
        }else if(obj instanceof EventOpenVipSuccess){
            AdFeedInsertUtils.clearFeedAds(resAdapter);
        }
    }

    /**
     * Only comic rows react. It builds a statistics point for the search list, records the click,
     * then opens the detail page with that same point.
     */
    private void onSearchItemClick(int contentPosition, Object obj) {
        if (obj instanceof ComicItemBean) {
            ComicItemBean item = (ComicItemBean) obj;
            PointBean mPointBean = new PointBean().setComicValue("搜索页", "搜索列表", contentPosition - 1 + "", item.comic_id);
            PointUtils.jump2ComicDetailClick(mPointBean);
            ComicDetailActivity.launcher(getActivity(), item.comic_id, mPointBean);
        }
    }

    private void initRxBus() {
        addDisposable(RxBus.getInstance().subscribe(this::clearAdsOnEvent));
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        resAdapter = new AssemblyRecyclerAdapter(mDataList);
        resAdapter.addItemFactory(new AdFeedCacheItemFactory());
        // The ad factory is registered before the comic factory, and the comic factory forwards
        // row clicks to onSearchItemClick.
        resAdapter.addItemFactory(new SearchComicItemFactory().setOnSuperItemClickListener((contentPosition, obj) -> onSearchItemClick(contentPosition, obj)));
        mRecyclerView.setAdapter(resAdapter);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Before the first search there is no word to repeat, so pull-to-refresh does
                // nothing.
                if (!TextUtils.isEmpty(currentSearchWord)) {
                    requestSearch(currentSearchWord, 1);
                }
            }

            @Override
            public void onLoadMore() {
                requestSearch(currentSearchWord, page_num + 1);
            }
        });
    }

    /**
     * The arguments bundle stays empty; the search word only arrives later through requestSearch.
     */
    public static SearchResultFragment newInstance() {
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empties the shown results, and does nothing when the list is already empty.
     */
    public void clearList(){
        if(mDataList != null && !mDataList.isEmpty()){
            mDataList.clear();
            if(resAdapter != null){
                resAdapter.setDataList(mDataList);
            }
        }
    }

    @Override
    protected void configViews() {
        // initViews must run first, because the bus handler and the ad-load callback both use the
        // adapter it creates.
        initViews();
        initRxBus();

        // Ads are fetched asynchronously; when they arrive the callback redraws the whole list.
        AdFeedCache.getInstance().requestFeedAd(3, new Runnable() {
            @Override
            public void run() {
                if(resAdapter != null){
                    resAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public boolean shouldPageStatistic() {
        return false;
    }

    public void loading() {
        loadinglayout();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry only runs when a word exists. It shows the loading layout and requests page 1
        // again.
        if (!TextUtils.isEmpty(currentSearchWord)) {
            loadinglayout();
            requestSearch(currentSearchWord, 1);
        }
    }

    /**
     * The word is stored before the call so that responses from older searches can be recognised.
     * Page 1 replaces the list and higher pages append to it.
     */
    public void requestSearch(String searchWord, int page) {
        currentSearchWord = searchWord;
        new SearchApi(this)
                .searchComics(new ApiSubscriber<SearchResultListBean>() {
                    @Override
                    protected void onError(@NonNull ApiException ex) {
                        // A newer search has already started, so this late failure must not change
                        // its screen.
                        if (!TextUtils.equals(searchWord, currentSearchWord)) {
                            return;
                        }

                        // A failure on the first page swaps in the failed layout. A failure on a
                        // later page keeps the results already shown and only shows a toast.
                        if (page == 1) {
                            mRecyclerView.refreshComplete();
                            failedLayout(ex.getMessage());
                        } else {
                            mRecyclerView.loadMoreComplete();
                            ToastHelper.showShort(ex.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull SearchResultListBean bean, CodeMsgBean codeMsgBean) {
                        if (!TextUtils.equals(searchWord, currentSearchWord)) {
                            return;
                        }

                        if (bean != null) {
                            // Page 1 clears the old results even when the new page is empty, so an
                            // empty search ends on the empty layout.
                            if (page == 1) {
                                mDataList.clear();
                                resAdapter.setDataList(mDataList);
                            }
                            if (!bean.comicList.isEmpty()) {
                                page_num = bean.page_num;

                                // Size before appending. On later pages it tells the adapter where
                                // the new rows start, so the whole list is not redrawn.
                                int oldSize = mDataList.size();
                                mDataList.addAll(bean.comicList);

                                //插入广告
                                AdFeedInsertUtils.insert(AdFeedPage.Search,mDataList,R.drawable.bg_ad_feed_h8_v4,8,4);

                                // Ads are inserted into mDataList just before this, so the size
                                // difference counts the new comics and any new ads together.
                                if (page == 1) {
                                    resAdapter.notifyDataSetChanged();
                                } else {
                                    resAdapter.notifyItemRangeInserted(oldSize + 1, mDataList.size() - oldSize);
                                }
                            }

                            if (page == 1) {
                                mRecyclerView.refreshComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                            dismissEmpty();
                            // Turns off load-more once the requested page reaches the total. For
                            // example, page 3 with page_total 3 sets no-more, while page 2 leaves
                            // load-more on.
                            mRecyclerView.setNoMore(page >= bean.page_total);

                            // This is checked after dismissEmpty, so the empty layout only appears
                            // when nothing at all is listed.
                            if (mDataList.isEmpty()) {
                                emptyLayout("未搜索到任何相关内容");
                            }
                        }
                    }
                }, searchWord, page);
    }

    /**
     * Gives the adapter a list other than mDataList. That list stays on screen until a page-1
     * success binds mDataList again.
     */
    public void setDataList(List<SearchComicItemBean> data) {
        if (resAdapter != null) {
            resAdapter.setDataList(data);
        }
    }
}
