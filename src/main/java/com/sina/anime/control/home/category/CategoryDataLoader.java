package com.sina.anime.control.home.category;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.bean.home.category.HomeCategoryBean;
import com.sina.anime.bean.recommend.home.HomeRecommendSubItemBean;
import com.sina.anime.ui.fragment.home.category.HomeEndFragment;

import app.api.FilterApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

/**
 * Pages through the finished comics of all categories for HomeEndFragment. The end-status value
 * for "完结" comes from the filter list, which is requested once before the first page.
 */
public class CategoryDataLoader {
    private final HomeEndFragment fragment;
    private final FilterApi filterApi;
    /** Rows shown by the fragment's adapter: one HomeRecommendSubItemBean per comic. */
    private final List<Object> dataList = new ArrayList<>();
    /** The end_status filter value of finished comics; null until the filter list is loaded. */
    public String filterData;
    /** Last page loaded; 0 before the first. */
    private int pageNum;

    public CategoryDataLoader(HomeEndFragment fragment) {
        this.fragment = fragment;
        this.filterApi = new FilterApi(fragment);
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public void loadMore() {
        requestData(pageNum + 1);
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    public void requestData(int page) {
        if (filterData == null) {
            requestFilter(page);
            return;
        }
        fragment.addDisposable(filterApi.getFilterResult(new ApiSubscriber<HomeCategoryBean>(fragment.getContext()) {
            @Override
            protected void onSuccess(@NonNull HomeCategoryBean bean, CodeMsgBean codeMsgBean) {
                onPageLoaded(page, bean);
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
                onLoadError(ex);
            }
        }, page, "0", filterData, "0", null));
    }

    private void requestFilter(int page) {
        fragment.addDisposable(filterApi.getFilterList(new ApiSubscriber<HomeCateListBean>(fragment.getContext()) {
            @Override
            protected void onSuccess(@NonNull HomeCateListBean bean, CodeMsgBean codeMsgBean) {
                for (HomeCateListBean.EndStatusBean endStatus : bean.endStatusBeans) {
                    if (TextUtils.equals(endStatus.end_status_name, "完结")) {
                        filterData = endStatus.end_status;
                        requestData(page);
                        return;
                    }
                }
                onLoadError(new ApiException(null, 5, -104, "暂无完结分类"));
            }

            @Override
            protected void onError(@NonNull ApiException ex) {
                onLoadError(ex);
            }
        }, "0"));
    }

    private void onPageLoaded(int page, HomeCategoryBean bean) {
        if (page == 1) {
            dataList.clear();
        }
        int start = dataList.size() + 1;
        for (HomeCategoryBean.CategoryComicBean comic : bean.comicBeans) {
            HomeRecommendSubItemBean item = new HomeRecommendSubItemBean();
            item.comicBean.comic_id = comic.comic_id;
            item.comicBean.comic_name = comic.comic_name;
            item.comicBean.comic_cover = comic.comic_cover;
            dataList.add(item);
        }
        pageNum = page;
        if (page == 1) {
            fragment.onRefreshComplete(!dataList.isEmpty());
            fragment.notifyItemsChanged(true, 0, 0);
            if (dataList.isEmpty()) {
                fragment.refreshData();
            }
        } else {
            fragment.finishLoadMore();
            fragment.notifyItemsChanged(false, start, bean.comicBeans.size());
        }
        if (bean.pageNum >= bean.pageTotal) {
            fragment.showNoMoreData();
        } else {
            fragment.enableLoadMore();
        }
    }

    /**
     * With nothing loaded the fragment shows the error; otherwise only the load-more ends and the
     * loaded rows stay.
     */
    private void onLoadError(ApiException ex) {
        if (dataList.isEmpty()) {
            fragment.onLoadError(ex);
        } else {
            fragment.finishLoadMore();
        }
    }
}
