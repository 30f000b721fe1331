/*
 * Serves the VIP purchase flow and the recall-share feature: creating VIP orders, checking an
 * order's payment, loading the VIP recharge page setup and the recharge history, reading a recall
 * plan and refusing a share. Each public method maps its arguments onto one VipService call and
 * passes the resulting Flowable, with the subscriber, to the inherited subscribeTracked. Order
 * creation is the only call whose response type is BuyVipParserBean rather than a generic
 * ParserBean, and the only one that derives fields from a PayType.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.supervip.OpenSuperVipBean;
import com.sina.anime.bean.svip.FissionDetailBean;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.bean.pay.CheckOrderBean;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.bean.pay.SuperVipRechargeLogBean;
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

import sources.retrofit2.bean.customparser.BuyVipParserBean;
import sources.retrofit2.bean.customparser.ParserBean;

/**
 * VIP API
 * 创建vip订单，检查vip订单，获取裂变配置信息
 */
public class VipApi extends BaseRequest {

    /**
     * Proxy created per VipApi instance from the default Retrofit factory; every request in this
     * class goes through it.
     */
    private VipService service = RetrofitFactory.getDefault().create(VipService.class);

    public VipApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    /**
     * voucherId is sent as voucher_id and productSource as join_id in the form body.
     */
    public DisposableSubscriber createVipOrder(String productId, String activeId, PayType payType, String voucherId, String productSource, ApiSubscriber<PayOrderBean> subscriber) {
        // getServerPayTypeStr is evaluated first, so a null payType throws before the comparison.
        // The client_ip field is a fixed literal when payType is PayType.WX and an empty string
        // for any other pay type.
        return this.subscribeTracked(service.fetchCreateVipOrder(productId, activeId, payType.getServerPayTypeStr(), voucherId, productSource, payType == PayType.WX ? "124.0.0.1" : ""),
                subscriber);
    }


    /**
     * 检查订单状态。
     */
    public DisposableSubscriber getVipCheckOrder(String orderId, ApiSubscriber<CheckOrderBean> subscriber) {
        // orderId is sent as the order_no query value on the VIP path; the same query name appears
        // in the coin order check in PaymentApi.
        return this.subscribeTracked(service.fetchVipCheckOrder(orderId), subscriber);
    }

    /**
     * 获取裂变分享配置信息。
     *
     * @param scene 裂变使用场景
     */
    public DisposableSubscriber getFissionDetail(String scene, ApiSubscriber<FissionDetailBean> subscriber) {
        // The scene string is passed through unchanged as the only query value of the recall-plan
        // request.
        return this.subscribeTracked(service.fetchRecallPlan(scene), subscriber);
    }

    /**
     * 开通Vip充值页面配置。
     */
    public DisposableSubscriber getOpenSuperVip(ApiSubscriber<OpenSuperVipBean> subscriber) {
        // The product_source query is always the literal android, so callers cannot ask for
        // another source.
        return this.subscribeTracked(service.fetchSuperVipRecharge("android"), subscriber);
    }

    /**
     * 拒绝裂变活动。
     */
    public DisposableSubscriber refuseRecallShare(String shareId, ApiSubscriber<ObjectBean> subscriber){
        return this.subscribeTracked(service.refuseRecallShareRequest(shareId), subscriber);
    }

    /**
     * SVIP充值记录
     * @param pageNum 分页
     * @param subscriber 返回数据
     * @return 订阅结果
     */
    public DisposableSubscriber getSuperVipRechargeLog(int pageNum, ApiSubscriber<SuperVipRechargeLogBean> subscriber) {
        // The page size is passed as the string "20"; Retrofit writes it into rows_num as text,
        // just as it would an int.
        return this.subscribeTracked(service.fetchSuperVipRechargeLog(pageNum, "20"), subscriber);
    }


    /**
     * Public Retrofit interface for the VIP and recall endpoints. Form POST methods send Field
     * values in the body, and GET methods send Query values in the URL.
     */
    public interface VipService {

        /**
         * 创建vip订单接口
         *
         * @param productId     商品ID
         * @param activeId      活动ID
         * @param payType       支付类型
         * @param coupon        优惠券
         * @param productSource 参与ID
         * @param ip            客户端IP
         */
        @FormUrlEncoded
        @POST("vip/recharge/create_vip_order")
        Flowable<BuyVipParserBean> fetchCreateVipOrder(@Field("product_id") String productId, @Field("activity_id") String activeId, @Field("pay_type") String payType, @Field("voucher_id") String coupon
                , @Field("join_id") String productSource, @Field("client_ip") String ip);


        /**
         * 检查订单的支付状态
         */
        @GET("vip/recharge/recharge_order_show")
        Flowable<ParserBean<CheckOrderBean>> fetchVipCheckOrder(@Query("order_no") String orderNo);


        /**
         * 开通SVIP充值页面配置。
         */
        @GET("vip/recharge/recharge_show")
        Flowable<ParserBean<OpenSuperVipBean>> fetchSuperVipRecharge(@Query("product_source") String scene);

        /**
         * SVIP充值记录
         *
         * @param pageLoad 分页
         * @param pageSize 每页条数
         */
        @GET("vip/recharge/recharge_log_list")
        Flowable<ParserBean<SuperVipRechargeLogBean>> fetchSuperVipRechargeLog(@Query("page_num") int pageLoad, @Query("rows_num") String pageSize);

        /**
         * 裂变配置获取。
         */
        @GET("vip/vip_recall/recall_plan_show")
        Flowable<ParserBean<FissionDetailBean>> fetchRecallPlan(@Query("scence") String scene);

        /**
         * 拒绝裂变活动。
         * @param shareId 分享ID
         */
        @FormUrlEncoded
        @POST("vip/vip_recall/refuse_recall_share")
        Flowable<ParserBean<ObjectBean>> refuseRecallShareRequest(@Field("share_id") String shareId);
    }


}
