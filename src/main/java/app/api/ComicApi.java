/*
 * Exposes comic endpoints for favorites, reading history, chapter unlocking, detail, chapter lists
 * and similar comics. Each method builds a call on the private ComicService proxy and hands it,
 * with the caller's subscriber, to BaseRequest's tracking helpers, returning their result. Chapter
 * lists and recommended chapter lists share one endpoint and differ only in the source and guest
 * token arguments. Only addReadLog goes through subscribeOptionallyTracked instead of
 * subscribeTracked.
 */
package app.api;

import androidx.annotation.Nullable;

import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.comic.SectionListBean;
import com.sina.anime.bean.comic.SmiliarListBean;
import com.sina.anime.bean.follow.FanListBean;
import com.sina.anime.bean.user.BrowsingListBean;
import com.sina.anime.bean.user.FavBean;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.disposable.DisposableHolder;

import app.network.rx.ApiSubscriber;
import net.garrobex.RetrofitFactory;
import net.rentarex.BaseRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import sources.retrofit2.bean.customparser.ParserBean;

public class ComicApi extends BaseRequest {

    /**
     * Created once per instance from the default Retrofit factory and never reassigned.
     */
    private final ComicService comicService = RetrofitFactory.getDefault().create(ComicService.class);

    /**
     * The holder may be null, as the annotation allows, and is passed straight to BaseRequest.
     */
    public ComicApi(@Nullable DisposableHolder holder) {
        super(holder);
    }

    /**
     * The comicIds string is sent as the single form field comic_id.
     */
    public io.reactivex.subscribers.DisposableSubscriber addFavorite(ApiSubscriber<FavBean> subscriber, String comicIds) /**  添加收藏 */ {
        return subscribeTracked(comicService.addFavorite(comicIds), subscriber);
    }

    /**
     * Sent as comic_ids, the same field name deleteReadLog uses on its own endpoint.
     */
    public io.reactivex.subscribers.DisposableSubscriber removeFavorite(ApiSubscriber<FavBean> subscriber, String comicIds) /**  取消收藏 */ {
        return subscribeTracked(comicService.removeFavorite(comicIds), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getFavoriteList(ApiSubscriber<FanListBean> subscriber) /**  我的追番列表*/ {
        return subscribeTracked(comicService.getFavoriteList(), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber unlockChapter(String chapterId, ApiSubscriber<ObjectBean> subscriber) {
        return subscribeTracked(comicService.unlockChapter(chapterId), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber deleteReadLog(String comicIds, ApiSubscriber<ObjectBean> subscriber) /** 删除阅读历史 */ {
        return subscribeTracked(comicService.deleteReadLog(comicIds), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getComicDetail(String comicId, ApiSubscriber<ComicDetailBean> subscriber) /** 漫画详情*/ {
        return subscribeTracked(comicService.getComicDetail(comicId), subscriber);
    }

    /**
     * Passes null for source, and Retrofit leaves out a Query parameter whose value is null, so
     * the request carries only comic_id, chapter_id and, when not null, guest_unlock_token.
     */
    public io.reactivex.subscribers.DisposableSubscriber getComicSections(String comicId, String chapterId, String guestUnlockToken, ApiSubscriber<SectionListBean> subscriber) /** 漫画话列表*/ {
        return subscribeTracked(comicService.getComicSections(comicId, chapterId, null, guestUnlockToken), subscriber);
    }

    /**
     * pageNum goes out as page_num and no row count is sent, so the page size is decided by the
     * server.
     */
    public io.reactivex.subscribers.DisposableSubscriber getReadHistory(ApiSubscriber<BrowsingListBean> subscriber, int pageNum) /** 阅读历史 */ {
        return subscribeTracked(comicService.getReadHistory(pageNum), subscriber);
    }

    /**
     * Same endpoint as getComicSections, but with source=recommend and no guest unlock token; for
     * comic "12" and chapter "34" the query is comic_id=12&chapter_id=34&source=recommend.
     */
    public io.reactivex.subscribers.DisposableSubscriber getRecommendSections(String comicId, String chapterId, ApiSubscriber<SectionListBean> subscriber) /** 推荐漫画话列表*/ {
        return subscribeTracked(comicService.getComicSections(comicId, chapterId, "recommend", null), subscriber);
    }

    public io.reactivex.subscribers.DisposableSubscriber getSimilarComics(String comicId, ApiSubscriber<SmiliarListBean> subscriber) /** 相似推荐漫画列表*/ {
        return subscribeTracked(comicService.getSimilarComics(comicId), subscriber);
    }

    /**
     * Unlike every other method here, this one calls subscribeOptionallyTracked with false as its
     * second argument; the content string is posted as read_json.
     */
    public io.reactivex.subscribers.DisposableSubscriber addReadLog(String content, ApiSubscriber<ObjectBean> subscriber) /** 添加阅读记录*/ {
        return subscribeOptionallyTracked(comicService.addReadLog(content), false,
                subscriber);
    }

    /**
     * Package-private, so only classes in app.api can name this service type; paths resolve
     * against the factory's base URL.
     */
    interface ComicService {

        @GET("comic/comic/comic_show")
        io.reactivex.Flowable<ParserBean<ComicDetailBean>> getComicDetail(
                @Query("comic_id") String comicId);

        @GET("comic/readlog/history")
        io.reactivex.Flowable<ParserBean<BrowsingListBean>> getReadHistory(@Query("page_num") int pageNum);

        @GET("comic/comic/comic_play")
        io.reactivex.Flowable<ParserBean<SectionListBean>> getComicSections(@Query("comic_id") String comicId,
                                                                 @Query("chapter_id") String chapterId,
                                                                 @Query("source") String source,
                                                                 @Query("guest_unlock_token") String guestUnlockToken);

        @GET("comic/comic/similar_comic")
        io.reactivex.Flowable<ParserBean<SmiliarListBean>> getSimilarComics(

                @Query("comic_id") String ComicId);

        @FormUrlEncoded
        @POST("comic/readlog/add")
        io.reactivex.Flowable<ParserBean<ObjectBean>> addReadLog(
                @Field("read_json") String content);

        @FormUrlEncoded
        @POST("comic/fav/fav_add")
        io.reactivex.Flowable<ParserBean<FavBean>> addFavorite(
                @Field("comic_id") String comicId);

        @FormUrlEncoded
        @POST("comic/fav/fav_del")
        io.reactivex.Flowable<ParserBean<FavBean>> removeFavorite(
                @Field("comic_ids") String comicIds);

        @FormUrlEncoded
        @POST("comic/readlog/del")
        io.reactivex.Flowable<ParserBean<ObjectBean>> deleteReadLog(
                @Field("comic_ids") String comicIds);

        @FormUrlEncoded
        @POST("comic/comic/adv_unlock")
        io.reactivex.Flowable<ParserBean<ObjectBean>> unlockChapter(
                @Field("chapter_id") String chapterId);

        @GET("comic/fav/fav_list")
        io.reactivex.Flowable<ParserBean<FanListBean>> getFavoriteList();


    }
}
