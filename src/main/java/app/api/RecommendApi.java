/*
 * Fetches recommendation lists for the home screens. Each public method maps its arguments onto
 * one RecommendService call and hands the resulting Flowable, with the subscriber, to the
 * inherited subscribeTracked. Two public methods share the paged endpoint: one lets the caller
 * pick the row count, and the other fills in AppConstants.pageSize. Before a new-recommend request
 * goes out, NewRecommendListHelper is cleared for the same location.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.more.RecommendListBean;
import com.sina.anime.bean.recommend.NewRecommendList;
import com.sina.anime.bean.recommend.PageRecommendList;
import com.sina.anime.control.main.NewRecommendListHelper;
import com.tortetor.common.AppConstants;
import com.tortetor.common.disposable.DisposableHolder;

import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;
import app.network.rx.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class RecommendApi extends BaseRequest {

    /**
     * Package-visible and non-final, so other code in app.api can read or replace it. A new proxy
     * is created for each RecommendApi.
     */
    RecommendService service = RetrofitFactory.getDefault().create(RecommendService.class);

    public RecommendApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public DisposableSubscriber getNewRecommendList(ApiSubscriber<NewRecommendList> subscriber, String location) {
        // The clear runs synchronously before subscribing, so it happens even if the request later
        // fails or is disposed.
        NewRecommendListHelper.getInstance().clear(location);
        return this.subscribeTracked(service.fetchNewRecommendList(location), subscriber);
    }

    public DisposableSubscriber getPageRecommendList(String mca, ApiSubscriber<PageRecommendList> subscriber){
        return this.subscribeTracked(service.fetchPageRecommendList(mca), subscriber);
    }

    public DisposableSubscriber getRecommendListByPage(String locationEn, int pageNum, int rowsNum, ApiSubscriber<RecommendListBean> subscriber){
        return this.subscribeTracked(service.fetchRecommendListByPage(locationEn, pageNum, rowsNum), subscriber);
    }

    public DisposableSubscriber getRecommendListDefaultRows(String locationEn, int pageNum, ApiSubscriber<RecommendListBean> subscriber){
        // Same endpoint as getRecommendListByPage, but the row count comes from
        // AppConstants.pageSize instead of from the caller.
        return this.subscribeTracked(service.fetchRecommendListByPage(locationEn, pageNum, AppConstants.pageSize), subscriber);
    }


    public interface RecommendService {

        @GET("comic/home/page_recommend_list")
        Flowable<ParserBean<PageRecommendList>> fetchPageRecommendList(@Query("mca") String mca);

        @GET("comic/home/recommend_list_by_page")
        Flowable<ParserBean<RecommendListBean>> fetchRecommendListByPage(@Query("location_en") String locationEn, @Query("page_num") int pageNum, @Query("rows_num") int rowsNum);

        /**
         * The parameter is named content but is sent as the location_en_list query value.
         */
        @GET("comic/home/new_recommend_list")
        Flowable<ParserBean<NewRecommendList>> fetchNewRecommendList(@Query("location_en_list") String content);

    }
}
