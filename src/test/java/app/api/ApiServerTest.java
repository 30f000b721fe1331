/*
 * Runs the app's API classes (ComicApi, SearchApi, UserApi) under Robolectric against the local
 * API server from StandIn, and checks either the parsed beans or the ApiException that each call
 * delivers. Each request reports into its own ApiCall, and a test reads data or error only after
 * await has run the main looper until one of the two has arrived.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sina.anime.ApiCall;
import com.sina.anime.StandIn;
import com.sina.anime.bean.comic.ComicDetailBean;
import com.sina.anime.bean.search.SearchResultListBean;
import com.sina.anime.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tortetor.common.bean.app.ObjectBean;
import sources.retrofit2.exception.ExceptionConverter;
import standin.server.StandInApiServer;

/** The app's API classes through RetrofitFactory, the interceptors and converters, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    private StandInApiServer server;

    @Before
    public void setUp() {
        // StandIn.server() starts the server once per JVM and sets the api.base.url property, so
        // the API objects built in the tests send their requests to it.
        server = StandIn.server();
    }

    @Test
    public void comicDetailParsesTwoComics() {
        ApiCall<ComicDetailBean> first = new ApiCall<>();
        // Both requests go out before either is awaited, so the answers may land in either order;
        // each ApiCall keeps its own.
        new ComicApi(null).getComicDetail("101", first);
        ApiCall<ComicDetailBean> second = new ApiCall<>();
        new ComicApi(null).getComicDetail("103", second);
        assertEquals("星海少年", first.await().data.mComic.comic_name);
        assertFalse(first.data.mChapterArray.isEmpty());
        assertEquals("迷雾侦探社", second.await().data.mComic.comic_name);
    }

    @Test
    public void searchMatchesOneComicOrNone() {
        ApiCall<SearchResultListBean> hit = new ApiCall<>();
        new SearchApi(null).searchComics(hit, "侦探", 1);
        assertEquals(1, hit.await().data.comicList.size());
        assertEquals("迷雾侦探社", hit.data.comicList.get(0).comic_name);

        ApiCall<SearchResultListBean> none = new ApiCall<>();
        new SearchApi(null).searchComics(none, "没有这部漫画", 1);
        // A search with no hit may come back with no data at all or with an empty list, and the
        // check accepts both.
        assertTrue(none.await().data == null || none.data.comicList.isEmpty());
    }

    @Test
    public void wrongPasswordComesBackAsApiException() {
        String phone = "13800138000";
        ApiCall<ObjectBean> code = new ApiCall<>();
        new UserApi(null).sendVerifyCode(phone, "reg", code);
        assertNull(code.await().error);
        ApiCall<ObjectBean> reg = new ApiCall<>();
        // The phone is first registered with the SMS code the server recorded for it, so the login
        // below fails on the password and not on an unknown number.
        new UserApi(null).registerByPhone(phone, MD5Utils.md5Encrypt("right-pass1"), server.lastSmsCode(phone), reg);
        assertNull(reg.await().error);

        ApiCall<ObjectBean> login = new ApiCall<>();
        new UserApi(null).loginByPhone(phone, MD5Utils.md5Encrypt("wrong-pass1"), login);
        assertNotNull(login.await().error);
        // A rejected login arrives through onError, so data stays null and the code is read from
        // the ApiException.
        assertEquals(12, login.error.code);
    }

    @Test
    public void unreadableAnswerErrorShowsItsCode() {
        // An answer that cannot be parsed as JSON is converted into an ApiException whose message
        // shows code -100.
        assertEquals("出错了（错误码：-100）",
                ExceptionConverter.toApiException(new org.json.JSONException("bad")).getMessage());
    }
}
