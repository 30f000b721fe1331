/*
 * Covers account, login, registration, notice, push, award and physical purchase endpoints for the
 * current user. Nearly every public method builds one call on the private UserService proxy,
 * passes it with the caller's subscriber to the inherited subscribeTracked, and returns that
 * result. logout works differently: it returns nothing and acts only when the network is reported
 * connected. It then clears stored cookies and sends the sign-out request with a subscriber that
 * ignores the outcome. The third-party login and register methods bypass the factory's base URL by
 * passing an absolute URL built from a fixed host and the api path argument.
 */
package app.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.anime.bean.msg.InkListBean;
import com.sina.anime.bean.msg.MyUnReadMessageNumberBean;
import com.sina.anime.bean.user.PhysicalBean;
import com.sina.anime.bean.user.PhysicalOrderBean;
import com.sina.anime.bean.user.PushConfigBean;
import com.sina.anime.sharesdk.share.ShareBean;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;
import com.tortetor.common.disposable.DisposableHolder;
import com.tortetor.common.utils.NetworkUtils2;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.ParserBean;
import sources.retrofit2.cookie.CookieManager;
import sources.retrofit2.exception.ApiException;

public class UserApi extends BaseRequest {
    /**
     * Created per UserApi instance from the default Retrofit factory; final, so the same proxy
     * serves every call made through this instance.
     */
    private final UserService userService = RetrofitFactory.getDefault().create(UserService.class);

    /**
     * The holder may be null and is handed unchanged to BaseRequest.
     */
    public UserApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    public io.reactivex.subscribers.DisposableSubscriber destroyAccount(String contactInfo, String content, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.destroyAccount(contactInfo, content), subscriber);
    }

    /**
     * Returns void, unlike the other methods, so no subscriber handle comes back to the caller.
     */
    public void logout() {
        // When offline, nothing happens: the cookies are not cleared and no sign-out request is
        // sent.
        if (NetworkUtils2.isNetworkConnected()) {
            CookieManager.getInstance().clearCookies();
            // The subscriber is built with a null constructor argument and empty callbacks, so the
            // result and any error of sign-out are dropped.
            subscribeTracked(userService.logout(), new ApiSubscriber<ObjectBean>(null) {
                @Override
                protected void onError(@NonNull ApiException ex) {
                    // Not handling
                }

                @Override
                protected void onSuccess(@NonNull ObjectBean objectBean, CodeMsgBean codeMsgBean) {
                    // Not handling
                }
            });
        }
    }

    public io.reactivex.subscribers.DisposableSubscriber refreshLogin(ApiSubscriber<ObjectBean> subscriber) /** 刷新用户登陆信息 */ {
        return subscribeTracked(userService.refreshLogin(),
                subscriber);
    }

    /**
     * The device id is sent as form field app_mark.
     */
    public io.reactivex.subscribers.DisposableSubscriber anonymousLogin(String deviceId, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.anonymousLogin(deviceId), subscriber);
    }

    /**
     * comicNum and vcoin go out as buy_num and vcoin_num, and the reply is parsed into a
     * PhysicalOrderBean.
     */
    public io.reactivex.subscribers.DisposableSubscriber buyPhysicalComic(int comicNum, int vcoin, ApiSubscriber<PhysicalOrderBean> subscriber) {
        return subscribeTracked(userService.buyPhysicalComic(comicNum, vcoin), subscriber);
    }

    /**
     * Posts the name as user_nickname; editNickname sends the same field plus edit_type.
     */
    public io.reactivex.subscribers.DisposableSubscriber checkNickname(String nickname, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.checkNickname(nickname), subscriber);
    }

    /**
     * Posts to edit_user_password with user_tel, user_password and ver_code, the same three fields
     * registerByPhone sends to tel_reg.
     */
    public io.reactivex.subscribers.DisposableSubscriber resetPassword(String phoneNumber, String password, String verificationCode, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.resetPassword(phoneNumber, password, verificationCode), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber editNickname(String nickname, int editType, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.editNickname(nickname, editType), subscriber);
    }

    /**
     * Page size is fixed at 20: page 2 sends page_num=2&rows_num=20.
     */
    public io.reactivex.subscribers.DisposableSubscriber getNoticeList(int pageNum, ApiSubscriber<InkListBean> subscriber) {
        return subscribeTracked(userService.getNoticeList(pageNum, 20), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getUnreadNoticeCount(ApiSubscriber<MyUnReadMessageNumberBean> subscriber) {
        return subscribeTracked(userService.getUnreadNoticeCount(), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getPushConfig(ApiSubscriber<PushConfigBean> subscriber) {
        return subscribeTracked(userService.getPushConfig(), subscriber);
    }

    /**
     * chapterId goes out as the GET query parameter chapter_id.
     */
    public io.reactivex.subscribers.DisposableSubscriber receiveShareAward(String chapterId, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.receiveShareAward(chapterId), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber receiveJoinAward(ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.receiveJoinAward(), subscriber);
    }

    /**
     * action is sent as sms_temp next to user_tel.
     */
    public io.reactivex.subscribers.DisposableSubscriber sendVerifyCode(String phoneNumber, String action, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.sendVerifyCode(phoneNumber, action), subscriber);
    }

    /**
     * switch_type is fixed to comic_update here, so this method toggles only that one push switch;
     * enable goes out as switch_status.
     */
    public io.reactivex.subscribers.DisposableSubscriber setPushStatus(String enable, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.setPushStatus("comic_update", enable), subscriber);
    }

    /**
     * Field mapping: comicId becomes object_id, target becomes object_type, shareSource becomes
     * share_to and contentSource becomes app_plat.
     */
    public io.reactivex.subscribers.DisposableSubscriber addShareLog(ApiSubscriber<ShareBean> subscriber, String comicId,
                                            String target,
                                            String shareSource, String contentSource) /** 分享日志 */ {
        return subscribeTracked(userService.addShareLog(comicId, target, shareSource, contentSource), subscriber);
    }

    /**
     * Posts user_tel and user_password to tel_login.
     */
    public io.reactivex.subscribers.DisposableSubscriber loginByPhone(String phoneNumber,
                                             String password, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.loginByPhone(phoneNumber, password), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber registerByPhone(String phoneNumber,
                                                String password,
                                                String verificationCode,
                                                ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.registerByPhone(phoneNumber, password, verificationCode), subscriber);
    }

    /**
     * Posts the number as user_tel to tel_reg_status.
     */
    public io.reactivex.subscribers.DisposableSubscriber checkPhoneRegistered(String phoneNumber,
                                                     ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.checkPhoneRegistered(phoneNumber), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber loginThirdParty(String api, String userOpenId, String userOauthToken,
                                                ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.loginThirdParty(

                "https://api.reader.example/" + api
                , userOpenId, userOauthToken), subscriber);
    }

    /**
     * Builds the same kind of absolute URL as loginThirdParty and adds user_tel, user_password and
     * ver_code to the open_id and oauth_token fields.
     */
    public io.reactivex.subscribers.DisposableSubscriber registerThirdParty(String api, String userOpenId, String userOauthToken, String phoneNumber,
                                                String password,
                                                String verificationCode,
                                                ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(userService.registerThirdParty("https://api.reader.example/" + api
                , userOpenId, userOauthToken, phoneNumber, password, verificationCode), subscriber);
    }
    /**
     * The reply is parsed straight into a UserBean instead of an ObjectBean.
     */
    public io.reactivex.subscribers.DisposableSubscriber getUserInfo(ApiSubscriber<UserBean> subscriber) {
        return subscribeTracked(userService.getUserInfo(), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getPhysicalInfo(ApiSubscriber<PhysicalBean> subscriber) {
        return subscribeTracked(userService.getPhysicalInfo(), subscriber);
    }


    /**
     * Package-private service; relative paths resolve against the factory's base URL, while
     * loginThirdParty and registerThirdParty take a full URL instead.
     */
    interface UserService {
        @GET("user/account/refresh_login")
        io.reactivex.Flowable<ParserBean<ObjectBean>> refreshLogin();

        @GET("user/account/get_user_physical")
        io.reactivex.Flowable<ParserBean<PhysicalBean>> getPhysicalInfo();

        @GET("user/notice/unread_notice")
        io.reactivex.Flowable<ParserBean<MyUnReadMessageNumberBean>> getUnreadNoticeCount();

        /**
         * Retrofit omits a Field whose value is null, so a null device id leaves app_mark out of
         * the body.
         */
        @FormUrlEncoded
        @POST("user/account/anon_login")
        io.reactivex.Flowable<ParserBean<ObjectBean>> anonymousLogin(@Field("app_mark") String appMark);

        @GET("user/account/sign_out")
        io.reactivex.Flowable<ParserBean<ObjectBean>> logout();

        @GET("user/account/user_info")
        io.reactivex.Flowable<ParserBean<UserBean>> getUserInfo();

        @FormUrlEncoded
        @POST("user/tongji/add_share_log")
        io.reactivex.Flowable<ParserBean<ShareBean>> addShareLog(@Field("object_id") String comicId,
                                                      @Field("object_type") String target,
                                                      @Field("share_to") String shareSource, @Field("app_plat") String contentSource);

        @FormUrlEncoded
        @POST("user/account/tel_reg_status")
        io.reactivex.Flowable<ParserBean<ObjectBean>> checkPhoneRegistered(@Field("user_tel") String phoneNumber);

        @FormUrlEncoded
        @POST("user/account/tel_reg")
        io.reactivex.Flowable<ParserBean<ObjectBean>> registerByPhone(@Field("user_tel") String phoneNumber,
                                                           @Field("user_password") String password,
                                                           @Field("ver_code") String verificationCode);

        @FormUrlEncoded
        @POST("user/account/tel_login")
        io.reactivex.Flowable<ParserBean<ObjectBean>> loginByPhone(@Field("user_tel") String phoneNumber,
                                                        @Field("user_password") String password);

        @FormUrlEncoded
        @POST("user/account/edit_user_password")
        io.reactivex.Flowable<ParserBean<ObjectBean>> resetPassword(@Field("user_tel") String phoneNumber,
                                                         @Field("user_password") String password,
                                                         @Field("ver_code") String verificationCode);

        @FormUrlEncoded
        @POST("user/account/send_ver_code")
        io.reactivex.Flowable<ParserBean<ObjectBean>> sendVerifyCode(@Field("user_tel") String phoneNumber,
                                                          @Field("sms_temp") String action);

        @FormUrlEncoded
        @POST("user/account/check_user_nickname")
        io.reactivex.Flowable<ParserBean<ObjectBean>> checkNickname(@Field("user_nickname") String nickname);

        @FormUrlEncoded
        @POST("user/account/edit_user_nickname")
        io.reactivex.Flowable<ParserBean<ObjectBean>> editNickname(@Field("user_nickname") String nickname,
                                                        @Field("edit_type") int source);
        @FormUrlEncoded
        @POST("user/account/destroy_user_account")
        io.reactivex.Flowable<ParserBean<ObjectBean>> destroyAccount(@Field("contact_info") String contactInfo
                                                        ,@Field("contact_time")String contactTime);

        @FormUrlEncoded
        @POST
        io.reactivex.Flowable<ParserBean<ObjectBean>> loginThirdParty(@Url String url
                        , @Field("open_id") String userId,
                        @Field("oauth_token") String userToken

        );

        @FormUrlEncoded
        @POST
        io.reactivex.Flowable<ParserBean<ObjectBean>> registerThirdParty(@Url String url
                , @Field("open_id") String userId,
                @Field("oauth_token") String userToken,
                @Field("user_tel") String phoneNumber,
                @Field("user_password") String password,
                @Field("ver_code") String verificationCode);

        /**
         * Plain GET query; rows_num is filled in by getNoticeList.
         */
        @GET("user/notice/my_notice")
        io.reactivex.Flowable<ParserBean<InkListBean>> getNoticeList(@Query("page_num") int pageNum, @Query("rows_num") int rowNum);

        @FormUrlEncoded
        @POST("comic/comic/buy_physical")
        io.reactivex.Flowable<ParserBean<PhysicalOrderBean>> buyPhysicalComic(@Field("buy_num") int comicNum,
                                                                   @Field("vcoin_num") int vcoin);

        @GET("user/notice/push_switch_list")
        io.reactivex.Flowable<ParserBean<PushConfigBean>> getPushConfig();

        /**
         * switch_status is a String rather than a boolean, so the caller's enable text goes out
         * verbatim.
         */
        @FormUrlEncoded
        @POST("user/notice/set_push_status")
        io.reactivex.Flowable<ParserBean<ObjectBean>> setPushStatus(@Field("switch_type") String type,
                                                         @Field("switch_status") String point);

        /**
         * The award endpoints are GET requests under special/ rather than user/.
         */
        @GET("special/lottery/common_receive_share_award")
        io.reactivex.Flowable<ParserBean<ObjectBean>> receiveShareAward(@Query("chapter_id") String chapterId);

        @GET("special/active/receive_join_award")
        io.reactivex.Flowable<ParserBean<ObjectBean>> receiveJoinAward();
    }

}
