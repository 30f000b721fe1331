/*
 * Drives the category filter screen. The constructor requests the filter options, picks the
 * default category, end status and pay status, and passes them to the fragment. Each cateClick
 * then requests one page of comics for the current filters. The results are appended to
 * dataSources, which the fragment reads back through getDataSources. page_num holds the next page
 * to fetch and drops back to 1 whenever a filter value changes; a page-1 request clears the list
 * and resets the list UI first.
 */
package com.sina.anime.control.home.category;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.bean.home.category.HomeCategoryBean;
import com.sina.anime.ui.fragment.home.category.HomeCategoryFragment;
import com.tortetor.common.utils.toast.ToastHelper;

import app.api.FilterApi;
import app.network.rx.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.exception.ApiException;

public class HomeCategoryControl {

    private HomeCategoryFragment homeCategoryFragment;
    private FilterApi filterService;
    /**
     * Current filters; first set from the option list, then replaced by each cateClick.
     */
    public String cate_id;
    public String end_status;
    public String pay_status;
    /**
     * Holds every page loaded so far; getDataSources returns this same instance, so the fragment
     * sees later appends and clears.
     */
    private List<HomeCategoryBean.CategoryComicBean> dataSources = new ArrayList<>();
    /**
     * Next page to request, set from the server's pageNum on success.
     */
    private int page_num = 1;

    public HomeCategoryControl(HomeCategoryFragment homeCategoryFragment) {
        this.homeCategoryFragment = homeCategoryFragment;
        filterService = new FilterApi(homeCategoryFragment);
        // The request starts during construction, so the fragment must already accept
        // addDisposable and getContext calls.
        requestFilterList();
    }

    public List<HomeCategoryBean.CategoryComicBean> getDataSources() {
        return dataSources;
    }

    /**
     * 返回“完结”选项的位置，没有时返回0
     */
    private int getEndPosition(List<HomeCateListBean.EndStatusBean> endBeans) {
        // Matches on the display name and returns the first hit; no match gives the first option.
        for (int i = 0; i < endBeans.size(); i++) {
            if (TextUtils.equals(endBeans.get(i).end_status_name, "完结")) {
                return i;
            }
        }
        return 0;
    }

    public void requestFilterList() {
        homeCategoryFragment.addDisposable(filterService.getFilterList(new ApiSubscriber<HomeCateListBean>(homeCategoryFragment.getContext()) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                homeCategoryFragment.onRequestCateListError(ex);
            }

            @Override
            protected void onSuccess(@NonNull HomeCateListBean bean, CodeMsgBean codeMsgBean) {
                // With no categories the filter fields stay unset and the fragment shows its empty
                // state.
                if (bean.cateBeans.isEmpty()) {
                    homeCategoryFragment.onRequestCateEmpty();
                } else {
                    cate_id = bean.cateBeans.get(0).cate_id;
                    int position = 0;
                    // An end-status screen preselects the "完结" option, e.g. names [全部, 连载, 完结]
                    // give position 2; otherwise the first option is used.
                    if (homeCategoryFragment.isEndActivity) {
                        position = getEndPosition(bean.endStatusBeans);
                    }
                    end_status = bean.endStatusBeans.get(position).end_status;
                    pay_status = bean.payStatusBeans.get(0).comic_pay_status;
                    homeCategoryFragment.setNowTitle(bean.cateBeans.get(0).cate_cn_name,
                            bean.endStatusBeans.get(position).end_status_name, bean.payStatusBeans.get(0).comic_pay_status_name);
                    homeCategoryFragment.init(bean);
                }
            }
        }, "0"));
    }

    /**
     * 按当前筛选条件重新请求
     */
    public void cateClick() {
        // Passing the current values leaves page_num unchanged, so this fetches the next page,
        // which makes it the load-more call.
        cateClick(cate_id, end_status, pay_status);
    }

    public void cateClick(String cate_id, String end_status, String pay_status) {
        // TextUtils.equals treats two nulls as equal; any changed value restarts from page 1.
        if (!TextUtils.equals(cate_id, this.cate_id) || !TextUtils.equals(end_status, this.end_status)
                || !TextUtils.equals(pay_status, this.pay_status)) {
            page_num = 1;
        }
        this.cate_id = cate_id;
        this.end_status = end_status;
        this.pay_status = pay_status;
        requestFilterReturn();
    }

    /**
     * 筛选后返回结果
     */
    private void requestFilterReturn() {
        if (page_num == 1) {
            homeCategoryFragment.listLoading();
            // Clearing before the request means a failed first page finds the list empty and takes
            // the full error path below.
            dataSources.clear();
            homeCategoryFragment.setListNoMore();
            homeCategoryFragment.clearNoMore();
            homeCategoryFragment.refreshList();
        }
        homeCategoryFragment.addDisposable(filterService.getFilterResult(new ApiSubscriber<HomeCategoryBean>(homeCategoryFragment.getContext()) {
            @Override
            protected void onError(@NonNull ApiException ex) {
                // With nothing shown the fragment gets the error view; with items already shown
                // only a toast appears and the list is kept.
                if (getDataSources().isEmpty()) {
                    homeCategoryFragment.onRequestListError(ex);
                    homeCategoryFragment.dismissListLoading(true);
                } else {
                    if (ex.getMessage() != null) {
                        ToastHelper.showShort(ex.getMessage());
                    }
                }
                // Called on both error paths so the load-more indicator always stops.
                homeCategoryFragment.loadMoreComplete();
            }

            @Override
            protected void onSuccess(@NonNull HomeCategoryBean bean, CodeMsgBean codeMsgBean) {
                homeCategoryFragment.dismissListLoading(false);
                homeCategoryFragment.loadMoreComplete();
                if (bean.comicBeans.isEmpty()) {
                    if (page_num == 1) {
                        dataSources.clear();
                    }
                    homeCategoryFragment.onRequestListEmpty();
                } else {
                    // Follows the server's page rather than adding to the local count, e.g.
                    // pageNum 3 makes the next request page 4.
                    page_num = bean.pageNum + 1;
                    // One-based start of the new items, e.g. 20 existing items and 20 new ones
                    // give start 21 and size 40.
                    int startPosition = dataSources.size() + 1;
                    dataSources.addAll(bean.comicBeans);
                    // Reaching pageTotal marks the list as having no more pages.
                    if (bean.pageNum >= bean.pageTotal) {
                        homeCategoryFragment.showListNoMore();
                        homeCategoryFragment.setListNoMore();
                    } else {
                        homeCategoryFragment.showListNoMore();
                    }
                    homeCategoryFragment.onRequestListSuccess(bean.pageNum == 1, startPosition, dataSources.size());
                }
            }
        }, page_num, cate_id, end_status, pay_status, "0"));
    }

}
