/*
 * Runs a paged comic keyword search. searchComics sends the keywords and page number, with a fixed
 * page size, to the search endpoint. It then passes the returned Flowable and the caller's
 * subscriber to the inherited subscribeTracked.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.search.SearchResultListBean;
import com.tortetor.common.disposable.DisposableHolder;

import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;
import app.network.rx.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class SearchApi extends BaseRequest {

    private final SearchService service = RetrofitFactory.getDefault().create(SearchService.class);

    public SearchApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public DisposableSubscriber searchComics(ApiSubscriber<SearchResultListBean> subscriber, String keywords, int pageNum) {
        // Rows per page are fixed at 10 here, so callers choose only the keywords and the page
        // number.
        return this.subscribeTracked(service.fetchSearchResults(keywords, pageNum, 10), subscriber);
    }

    interface SearchService {

        @GET("comic/comic/search")
        Flowable<ParserBean<SearchResultListBean>> fetchSearchResults(@Query("keywords") String keywords, @Query("page_num") int pageNum, @Query("rows_num") int count);

    }
}
