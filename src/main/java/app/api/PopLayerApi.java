/*
 * Fetches popup layer data for a given mca value from comic/home/get_pop_layer, passing the call
 * and the caller's subscriber to the inherited subscribeTracked and returning its result.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.recommend.PopLayerListBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class PopLayerApi extends BaseRequest {

    private final PopLayerService popLayerService = RetrofitFactory.getDefault().create(PopLayerService.class);

    public PopLayerApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public io.reactivex.subscribers.DisposableSubscriber getPopLayer(ApiSubscriber<PopLayerListBean> subscriber, String mca) /** 弹窗数据*/ {
        // mca is sent unchanged as a query parameter; if it is null, Retrofit drops it from the
        // URL.
        return subscribeTracked(popLayerService.fetchPopLayer(mca), subscriber);
    }

    interface PopLayerService {
        @GET("comic/home/get_pop_layer")
        io.reactivex.Flowable<ParserBean<PopLayerListBean>> fetchPopLayer
                (@Query("mca") String mca);

    }


}
