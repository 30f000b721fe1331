/*
 * Fetches a paged virtual-coin change log. getVcoinLog sends the page number, a fixed page size of
 * 20 and the caller's update type to the log endpoint. It then passes the Flowable and subscriber
 * to the inherited subscribeTracked.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.mobi.VcoinListBean;
import com.tortetor.common.disposable.DisposableHolder;

import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;
import app.network.rx.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import retrofit2.http.GET;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class VcoinLogApi extends BaseRequest {

    private VcoinLogService service = RetrofitFactory.getDefault().create(VcoinLogService.class);

    public VcoinLogApi(@Nullable DisposableHolder holder){
        super(holder);
    }

    public interface VcoinLogService {

        @GET("vcoin/recharge/my_vcoin_log")
        Flowable<ParserBean<VcoinListBean>> fetchVcoinLog(@Query("page_num") int pageNum, @Query("rows_num") int pageSize, @Query("update_type") int updateType);
    }

    public DisposableSubscriber getVcoinLog(int pageNum, int type, ApiSubscriber<VcoinListBean> subscriber){
        // The type argument is sent as update_type without any checks. Every page asks for 20
        // rows.
        return this.subscribeTracked(service.fetchVcoinLog(pageNum, 20, type), subscriber);
    }
}
