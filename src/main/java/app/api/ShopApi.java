/*
 * Calls the shop endpoints for binding product codes, exchanging, adding favorites, the exchange
 * history, product detail and product lists. Each public method forwards its arguments to one
 * ShopService method and passes the returned Flowable, with the subscriber, to the inherited
 * subscribeTracked. Page sizes are set here rather than by callers: the exchange log uses 10 rows,
 * and the product list uses 10 rows for type 1 and 9 for any other type.
 */
package app.api;

import com.sina.anime.bean.shop.ExchangeListBean;
import com.sina.anime.bean.shop.HeTaoProductListBean;
import com.sina.anime.bean.shop.ProductDetailBean;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.bean.app.ObjectBean;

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

/**
 * 商城相关：增加收藏，兑换，兑换记录，商品列表，商品详情，绑定
 */
public class ShopApi extends BaseRequest {

    /**
     * Package-visible, non-final proxy, created per instance from the default Retrofit factory.
     */
    ShopService service = RetrofitFactory.getDefault().create(ShopService.class);

    /**
     * Unlike the other API classes here, this holder parameter carries no Nullable annotation; it
     * is handed to the base class unchanged.
     */
    public ShopApi(DisposableHolder holder){
        super(holder);
    }

    public DisposableSubscriber bindProduct(String encryptCode, String signCode, ApiSubscriber<ObjectBean> subscriber){
        // The argument order matches bindProductCode: encryptCode is sent as the password field
        // and signCode as product_id.
        return this.subscribeTracked(service.bindProductCode(encryptCode, signCode), subscriber);
    }

    public DisposableSubscriber exchangeProduct(String productId, ApiSubscriber<ObjectBean> subscriber){
        return this.subscribeTracked(service.exchangeProductItem(productId), subscriber);
    }

    public DisposableSubscriber addProductFavorite(String productId, ApiSubscriber<ObjectBean> subscriber){
        return this.subscribeTracked(service.favoriteProduct(productId), subscriber);
    }

    public DisposableSubscriber getExchangeLog(int pageNum, ApiSubscriber<ExchangeListBean> subscriber){
        // Exchange-log pages always ask for 10 rows, whatever page is requested.
        return this.subscribeTracked(service.fetchExchangeLog(pageNum, 10), subscriber);
    }

    public DisposableSubscriber getProductDetail(String productId, ApiSubscriber<ProductDetailBean> subscriber){
        return this.subscribeTracked(service.fetchProductDetail(productId), subscriber);
    }

    public DisposableSubscriber getHeTaoProductList(int productType, int pageNum, ApiSubscriber<HeTaoProductListBean> subscriber){
        // The row count depends on productType. For example, type 1 asks for 10 rows, while type 0
        // or type 2 asks for 9.
        return this.subscribeTracked(service.fetchHeTaoProductList( productType, pageNum, productType == 1 ? 10 : 9), subscriber);
    }



    /**
     * Public, so code outside app.api can also create this service from a Retrofit instance. Each
     * method returns a Flowable of a ParserBean for one shop path. POST methods send their Field
     * values as a form-encoded body, and GET methods send their values as query parameters.
     */
    public interface ShopService {

        /**
         * 商品详情页
         * @param productId 商品ID
         */
        @GET("shop/product/product_show")
        Flowable<ParserBean<ProductDetailBean>> fetchProductDetail(@Query("product_id") String productId);

        /**
         * 商品收藏
         * @param productId 商品ID
         */
        @FormUrlEncoded
        @POST("shop/product/fav_add")
        Flowable<ParserBean<ObjectBean>> favoriteProduct(@Field("product_id") String productId);

        /**
         * 商品激活码绑定
         * @param encryptCode 激活码
         * @param signCode 商品ID
         */
        @FormUrlEncoded
        @POST("shop/product/bind")
        Flowable<ParserBean<ObjectBean>> bindProductCode(@Field("password") String encryptCode, @Field("product_id") String signCode);

        /**
         * 商品兑换
         * @param productId 商品ID
         */
        @FormUrlEncoded
        @POST("shop/product/exchange")
        Flowable<ParserBean<ObjectBean>> exchangeProductItem(@Field("product_id") String productId);

        /**
         * 获取商城列表
         * @param productType 商品类型
         */
        @GET("shop/product/product_list")
        Flowable<ParserBean<HeTaoProductListBean>> fetchHeTaoProductList(@Query("product_type") int productType, @Query("page_num") int pageNum,  @Query("rows_num") int rowsNum);

        /**
         * 商品兑换记录
         * @param pageNum 分页
         */
        @GET("shop/product/exchange_log")
        Flowable<ParserBean<ExchangeListBean>> fetchExchangeLog( @Query("page_num") int pageNum, @Query("rows_num") int rowsNum);
    }
}
