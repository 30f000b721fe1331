/*
 * OkHttp interceptor that wraps each response body in a ProgressResponseBody, which reports read
 * progress to the listener registered under the request's URL string. Listeners live in a static
 * map shared across threads: callers register before a load and unregister after it.
 */
package sources.glide.progress;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {

    /**
     * Synchronized because registration happens on the caller's thread while lookups run on
     * network threads; there is one listener per URL, so registering the same URL twice keeps only
     * the later one.
     */
    public static final Map<String, ProgressListener> listeners = Collections.synchronizedMap(new HashMap<>());

    public static void register(String url, ProgressListener progressListener) {
        listeners.put(url, progressListener);
    }

    public static void unregister(String url) {
        listeners.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //获取需要下载图片的地址
        Request request = chain.request();
        //获取返回的数据，并修改包装返回的body
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody responseBody = response.body();
        // Progress is counted later, as the consumer reads the body; proceed returns as soon as
        // the headers have arrived.
        Response responseBuilder = response.newBuilder().body(new ProgressResponseBody(url, responseBody)).build();
        return responseBuilder;
    }
}
