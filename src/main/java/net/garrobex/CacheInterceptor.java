package net.garrobex;

import androidx.annotation.NonNull;

import com.tortetor.common.utils.NetworkUtils2;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.u;

/**
 * Rewrites the Cache-Control header on every result. 2419200 seconds is 28 days (2419200 / 86400).
 */
public class CacheInterceptor implements u {
    @Override
    public b0 a(@NonNull u.a_2 chain) throws IOException {
        b0 originalResponse = chain.c(chain.request());
        if (NetworkUtils2.isNetworkConnected()) {
            String cacheControl = "public, max-age=" + 2419200;
            originalResponse = originalResponse.y().header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .removeHeader("Retrofit")
                    .build();
        } else {
            // Offline, a stored copy up to 28 days stale may be used.
            String cacheControl = "public, only-if-cached, max-stale=" + 2419200;
            originalResponse = originalResponse.y().header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
        }
        return originalResponse;
    }
}
