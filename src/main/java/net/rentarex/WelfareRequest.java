/*
 * Wraps the welfare endpoints of the default Retrofit instance. Each public method builds a
 * Flowable from WelfareApi and hands it, with the caller's ApiSubscriber, to subscribeTracked.
 * subscribeTracked subscribes on the io scheduler, delivers on the main thread and registers the
 * subscriber with the holder given at construction. Each method returns that same subscriber, so a
 * caller can dispose a single call early.
 */
package net.rentarex;

import com.sina.anime.bean.sign.WelfareListBean;
import com.sina.anime.bean.sign.WelfareSigntBean;
import com.sina.anime.bean.user.NewUserShareLotteryBean;
import com.sina.anime.bean.user.NewUserShareVCoinActivityBean;
import com.sina.anime.bean.user.VoucherCouponListBean;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.bean.app.ObjectBean;

import net.garrobex.RetrofitFactory;
import app.network.rx.ApiSubscriber;

import retrofit2.http.Field;
import retrofit2.http.POST;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class WelfareRequest extends BaseRequest {


    /**
     * Paths are relative to the default base URL. None is on SignInterceptor's excluded list, so
     * each POST body here passes through its encryption step.
     */
    public interface WelfareApi {

        // 签到
        @POST("user/newcomer/checkin")
        io.reactivex.Flowable<ParserBean<WelfareSigntBean>> checkin();

        // 兑换码兑换
        @POST("code/code/exchange_code")
        @retrofit2.http.FormUrlEncoded
        io.reactivex.Flowable<ParserBean<ObjectBean>> exchangeCode(@Field("code") String code);

        // 兑换码展示
        @retrofit2.http.GET("code/code/exchange_show")
        io.reactivex.Flowable<ParserBean<ObjectBean>> exchangeShow();

        // 全民拉新抽奖
        @POST("special/lottery/common_lottery")
        @retrofit2.http.FormUrlEncoded
        io.reactivex.Flowable<ParserBean<NewUserShareLotteryBean>> commonLottery(@Field("act_id") String actId, @Field("product_id") String productId, @Field("join_status") String joinStatus);

        // 全民拉新分享活动
        @POST("special/lottery/common_share_show")
        io.reactivex.Flowable<ParserBean<NewUserShareVCoinActivityBean>> shareActivity();

        // 页面福利中心文案
        @retrofit2.http.GET("user/newcomer/welfare_list")
        io.reactivex.Flowable<ParserBean<WelfareListBean>> welfareList();

        //用户礼券列表
        @retrofit2.http.GET("code/voucher/voucher_list")
        io.reactivex.Flowable<ParserBean<VoucherCouponListBean>> voucherList(@Query("filter") String filter, @Query("voucher_product_type") String voucherProductType, @Query("page_num") int pageNum,
                                                         @Query("rows_num") int rowsNum);

        // 转盘抽奖入口是否展示
        @POST("user/newcomer/turntable_layer")
        io.reactivex.Flowable<ParserBean<ObjectBean>> turntableLayer();
    }

    /**
     * Public, so callers can also call WelfareApi directly, which skips the scheduling and the
     * tracking.
     */
    public WelfareApi api;

    /**
     * A null holder is accepted and turns off tracking, as BaseRequest checks for null before
     * adding.
     */
    public WelfareRequest(DisposableHolder disposable) {
        super(disposable);
        // The factory returns the stored Retrofit for the default base URL, and each
        // WelfareRequest creates its own service proxy from it.
        api = RetrofitFactory.getDefault().create(WelfareApi.class);
    }

    /**
     * The check-in POST sends no fields; its result reaches the subscriber on the main thread.
     */
    public io.reactivex.subscribers.DisposableSubscriber getCheckin(ApiSubscriber<WelfareSigntBean> subscriber) {
        return subscribeTracked(api.checkin(), subscriber);
    }

    /**
     * The code is sent as the form field named code, which SignInterceptor encrypts along with the
     * rest of the POST body.
     */
    public io.reactivex.subscribers.DisposableSubscriber exchangeCode(String code, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(api.exchangeCode(code), subscriber);
    }


    public io.reactivex.subscribers.DisposableSubscriber getExchangeShow(ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(api.exchangeShow(), subscriber);
    }

    /**
     * The three arguments are sent, in order, as the form fields act_id, product_id and
     * join_status.
     */
    public io.reactivex.subscribers.DisposableSubscriber getCommonLottery(String actId, String productId,
                                       String joinStatus, ApiSubscriber<NewUserShareLotteryBean> subscriber) {
        return subscribeTracked(api.commonLottery(actId, productId, joinStatus), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getShareActivity(ApiSubscriber<NewUserShareVCoinActivityBean> subscriber) {
        return subscribeTracked(api.shareActivity(), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getWelfareList(ApiSubscriber<WelfareListBean> subscriber) {
        return subscribeTracked(api.welfareList(), subscriber);
    }

    /**
     * A POST with no fields; the response arrives as a plain ObjectBean.
     */
    public io.reactivex.subscribers.DisposableSubscriber getTurntableLayer(ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(api.turntableLayer(), subscriber);
    }

    /**
     * 用户礼券列表
     */
    public io.reactivex.subscribers.DisposableSubscriber getVoucherList(String filter, String voucherProductType, int pageNum,
                              int rowsNum, ApiSubscriber<VoucherCouponListBean> subscriber) {
        // pageNum and rowsNum become the page_num and rows_num query parameters. For example, page
        // 2 with 20 rows sends page_num=2 and rows_num=20 next to filter, voucher_product_type and
        // the common parameters that SignInterceptor appends.
        return subscribeTracked(api.voucherList(filter, voucherProductType, pageNum, rowsNum), subscriber);
    }
}
