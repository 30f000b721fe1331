/*
 * Fetches the Android configuration from comic/home/android_config by handing the ConfigService
 * call and the caller's subscriber to the inherited subscribeTracked.
 */
package app.api;

import com.sina.anime.bean.config.ConfigBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.GET;

import sources.retrofit2.bean.customparser.ParserBean;

public class ConfigApi extends BaseRequest {
    /**
     * One proxy per ConfigApi instance, taken from the default Retrofit factory.
     */
    ConfigApi.ConfigService configService = RetrofitFactory.getDefault().create(ConfigApi.ConfigService.class);

    public ConfigApi(DisposableHolder holder) {
        super(holder);
    }

    /**
     * Returns whatever subscribeTracked returns for this request.
     */
    public io.reactivex.subscribers.DisposableSubscriber getAndroidConfig(ApiSubscriber<ConfigBean> subscriber) /** 安卓配置 */ {
        return subscribeTracked(configService.fetchAndroidConfig(), subscriber);
    }

    public interface ConfigService {

        @GET("comic/home/android_config")
        io.reactivex.Flowable<ParserBean<ConfigBean>> fetchAndroidConfig();

    }
}
