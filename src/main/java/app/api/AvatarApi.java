/*
 * Wraps three avatar endpoints as Retrofit calls that return Flowables of parsed results. Each
 * public method builds its request on the AvatarService proxy held by the instance. It passes that
 * request and a subscriber to the subscribeTracked method inherited from BaseRequest and returns
 * that method's result. Both config methods hit the same camera config endpoint: one lets the
 * caller handle the outcome, the other drops it.
 */
package app.api;

import androidx.annotation.NonNull;

import com.sina.anime.bean.avatar.AnimeAvatarConfigBean;
import com.sina.anime.bean.avatar.AnimeAvatarCreateBean;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.ParserBean;
import sources.retrofit2.exception.ApiException;

public class AvatarApi extends BaseRequest {
    /**
     * Built once per AvatarApi instance from the default Retrofit factory; every call below goes
     * through this proxy.
     */
    AvatarApi.AvatarService avatarService = RetrofitFactory.getDefault().create(AvatarApi.AvatarService.class);

    public AvatarApi(DisposableHolder holder) {
        super(holder);
    }

    /**
     * Sends the config request with a subscriber whose callbacks do nothing, so no data reaches
     * the caller and errors are swallowed; use getAvatarConfig when the result is needed.
     */
    public io.reactivex.subscribers.DisposableSubscriber prefetchAvatarConfig() /** 动画头像配置 */ {
        return subscribeTracked(avatarService.fetchAvatarConfig(),
                new ApiSubscriber<AnimeAvatarConfigBean>() {
                    @Override
                    protected void onError(@NonNull ApiException ex) {
                        // 预缓存不处理错误
                    }

                    @Override
                    protected void onSuccess(@NonNull AnimeAvatarConfigBean animeAvatarConfigBean, CodeMsgBean codeMsgBean) {
                        // 预缓存不处理成功
                    }
                });
    }

    public io.reactivex.subscribers.DisposableSubscriber getAvatarConfig(ApiSubscriber<AnimeAvatarConfigBean> subscriber) /** 动画头像配置 */ {
        return subscribeTracked(avatarService.fetchAvatarConfig(), subscriber);
    }

    /**
     * The image string, edit type and mask id go out unchanged as the form fields image_data,
     * edit_type and mask_id.
     */
    public io.reactivex.subscribers.DisposableSubscriber createAnimePic(String imageData, int editType, int maskId,
                                               ApiSubscriber<AnimeAvatarCreateBean> subscriber)  {
        return subscribeTracked(avatarService.createAnimePic(imageData, editType, maskId), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber uploadAvatar(String content, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(avatarService.uploadAvatarData(content), subscriber);
    }


    /**
     * Retrofit turns each method into an HTTP call relative to the factory's base URL, and form
     * POSTs send each Field as a url-encoded key/value pair.
     */
    public interface AvatarService {

        @GET("game/camera/camera_config")
        io.reactivex.Flowable<ParserBean<AnimeAvatarConfigBean>> fetchAvatarConfig();

        @FormUrlEncoded
        @POST("game/camera/create_anime_pic")
        io.reactivex.Flowable<ParserBean<AnimeAvatarCreateBean>> createAnimePic(
                @Field("image_data") String content ,
                @Field("edit_type") int editType,
                @Field("mask_id") int maskId
        );

        @FormUrlEncoded
        @POST("user/account/edit_user_avatar")
        io.reactivex.Flowable<ParserBean<ObjectBean>> uploadAvatarData(@Field("avatar_data") String content);

    }
}
