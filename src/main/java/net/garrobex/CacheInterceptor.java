package net.garrobex;

import androidx.annotation.NonNull;

import com.tortetor.common.utils.NetworkUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites the Cache-Control header on every result. 2419200 seconds is 28 days (2419200 / 86400).
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetworkUtils2.isNetworkConnected()) {
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                    .build();
        }
        Response originalResponse = chain.proceed(request);
        if (NetworkUtils2.isNetworkConnected()) {
            String cacheControl = "public, max-age=" + 2419200;
            originalResponse = originalResponse.newBuilder().header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .removeHeader("Retrofit")
                    .build();
        } else {
            // Offline, a stored copy up to 28 days stale may be used.
            String cacheControl = "public, only-if-cached, max-stale=" + 2419200;
            originalResponse = originalResponse.newBuilder().header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
        return originalResponse;
    }
}
