/*
 * Drives the young mode switch and its passcode on the server: open, close, verify and change.
 * Each method builds a form call on the YoungModeService proxy and passes it, with the caller's
 * subscriber, to the inherited subscribeTracked, returning that result. Open, close and verify all
 * send the passcode under the same field name pwd.
 */
package app.api;

import androidx.annotation.Nullable;

import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Field;

import sources.retrofit2.bean.customparser.ParserBean;

public class YoungModeApi extends BaseRequest {

    /**
     * One proxy per instance, taken from the default Retrofit factory.
     */
    YoungModeService youngModeService = RetrofitFactory.getDefault().create(YoungModeService.class);

    public YoungModeApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public io.reactivex.subscribers.DisposableSubscriber closeYoungMode(ApiSubscriber<ObjectBean> subscriber, String userPasscode) {
        return subscribeTracked(youngModeService.closeYoungMode(userPasscode), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber openYoungMode(ApiSubscriber<ObjectBean> subscriber, String userPasscode) {
        return subscribeTracked(youngModeService.openYoungMode(userPasscode), subscriber);
    }

    /**
     * Argument order matters: oldUserPassword becomes old_pwd and newUserPassword becomes pwd, so
     * swapping them would send the new passcode as the old one.
     */
    public io.reactivex.subscribers.DisposableSubscriber editYoungModePassword(ApiSubscriber<ObjectBean> subscriber, String oldUserPassword, String newUserPassword) {
        return subscribeTracked(youngModeService.editYoungModePassword(oldUserPassword, newUserPassword), subscriber);
    }

    /**
     * Only posts the passcode; whether it matches is reported in the server's response.
     */
    public io.reactivex.subscribers.DisposableSubscriber verifyYoungModePassword(ApiSubscriber<ObjectBean> subscriber, String userPasscode) {
        return subscribeTracked(youngModeService.verifyYoungModePassword(userPasscode), subscriber);
    }


    /**
     * Every endpoint here is a form POST under user/young_mode/, relative to the factory's base
     * URL.
     */
    public interface YoungModeService {

        @FormUrlEncoded
        @POST("user/young_mode/edit_user_pwd")
        io.reactivex.Flowable<ParserBean<ObjectBean>> editYoungModePassword(@Field("old_pwd") String oldUserPassword, @Field("pwd") String newUserPassword);

        @FormUrlEncoded
        @POST("user/young_mode/verify_user_pwd")
        io.reactivex.Flowable<ParserBean<ObjectBean>> verifyYoungModePassword(@Field("pwd") String userPasscode);

        /** 关闭青少年模式 */
        @FormUrlEncoded
        @POST("user/young_mode/close_young_mode")
        io.reactivex.Flowable<ParserBean<ObjectBean>> closeYoungMode(@Field("pwd") String userPasscode);

        /** 开启青少年模式 */
        @FormUrlEncoded
        @POST("user/young_mode/open_young_mode")
        io.reactivex.Flowable<ParserBean<ObjectBean>> openYoungMode(@Field("pwd") String userPasscode);
    }

}
