/*
 * Wraps four virtual-coin payment endpoints. Each public method calls one method of the nested
 * Retrofit service, which returns a Flowable of a ParserBean wrapper. It then passes that Flowable
 * and the caller's ApiSubscriber to the inherited subscribeTracked and returns the
 * DisposableSubscriber it gives back. The service proxy is built once per PaymentApi instance from
 * the default RetrofitFactory, and the optional holder goes straight to the base class.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.mobi.RechargeListBean;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.pay.PayType;

import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;
import app.network.rx.ApiSubscriber;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class PaymentApi extends BaseRequest {

    /**
     * Created by the field initializer before the constructor body runs, so every method below can
     * use it. The proxy's methods only describe requests.
     */
    private final PaymentService service = RetrofitFactory.getDefault().create(PaymentService.class);

    public PaymentApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public DisposableSubscriber createOrder(ApiSubscriber<PayOrderBean> subscriber, String productId, PayType payType) {
        // PayType is turned into the server's string form before the request is built, so a null
        // payType throws here.
        return this.subscribeTracked(service.createVcoinOrder(productId, payType.getServerPayTypeStr()), subscriber);
    }

    public DisposableSubscriber getRechargeList(ApiSubscriber<RechargeListBean> subscriber) {
        return this.subscribeTracked(service.getRechargeProductList(), subscriber);
    }

    public DisposableSubscriber getCheckOrder(String orderNo, ApiSubscriber<CheckOrderBean> subscriber) {
        return this.subscribeTracked(service.getRechargeOrderShow(orderNo), subscriber);
    }

    public DisposableSubscriber unlockChapter(ApiSubscriber<ObjectBean> subscriber, String chapterId) {
        return this.subscribeTracked(service.unlockChapter(chapterId), subscriber);
    }

    /**
     * Package-private, so only classes in app.api can name it. Retrofit builds its implementation
     * from the annotations: FormUrlEncoded POST methods send each Field as a form parameter, and
     * GET methods append each Query value to the URL.
     */
    interface PaymentService {

        @GET("vcoin/recharge/product_list")
        Flowable<ParserBean<RechargeListBean>> getRechargeProductList();

        @GET("vcoin/recharge/recharge_order_show")
        Flowable<ParserBean<CheckOrderBean>> getRechargeOrderShow(@Query("order_no") String orderNo);

        @FormUrlEncoded
        @POST("vcoin/recharge/create_vcoin_order")
        Flowable<ParserBean<PayOrderBean>> createVcoinOrder(@Field("product_id") String productId, @Field("pay_type") String payType);

        @FormUrlEncoded
        @POST("comic/comic/vcoin_unlock")
        Flowable<ParserBean<ObjectBean>> unlockChapter(@Field("chapter_id") String chapterId);

    }
}
