/*
 * Queries the category filter tags and the paged list of comics that match chosen filters. Both
 * methods build a call on the FilterService proxy and pass it, with the caller's subscriber, to
 * the inherited subscribeTracked, returning its result.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.home.category.HomeCateListBean;
import com.sina.anime.bean.home.category.HomeCategoryBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class FilterApi extends BaseRequest {

    FilterService filterService = RetrofitFactory.getDefault().create(FilterService.class);


    public FilterApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public io.reactivex.subscribers.DisposableSubscriber getFilterList(ApiSubscriber<HomeCateListBean> subscriber, String mca) /** 分类标签列表*/ {
        return subscribeTracked(filterService.queryFilterList(), subscriber);
    }

    /**
     * Page size is fixed at 12 rows: asking for page 3 sends page_num=3&rows_num=12, with cate_id,
     * end_status and comic_pay_status passed through as given.
     */
    public io.reactivex.subscribers.DisposableSubscriber getFilterResult(ApiSubscriber<HomeCategoryBean> subscriber, int pageNum, String cateIds,
                                                String endStatus, String comicPayStatus, String sort) /** 分类标签结果列表*/ {

        return subscribeTracked(filterService.queryFilterResult(pageNum, 12, cateIds, endStatus, comicPayStatus, "sort_num,comic_read_num,update_time"),
                subscriber);
    }

    public interface FilterService {

        @GET("comic/comic/filter_list")
        io.reactivex.Flowable<ParserBean<HomeCateListBean>> queryFilterList();

        @GET("comic/comic/filter_result")
        @Headers({"Cache-Control:public,max-age=2419200"})
        io.reactivex.Flowable<ParserBean<HomeCategoryBean>> queryFilterResult(
                @Query("page_num") int pageNum, @Query("rows_num") int rowNum,
                @Query("cate_id") String cateIds, @Query("end_status") String endStatus,
                @Query("comic_pay_status") String comicPayStatus, @Query("sort") String sort);

    }
}
