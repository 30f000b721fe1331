/*
 * Builds one Retrofit instance per base URL and keeps it for reuse. Each instance runs over its
 * own OkHttp client, which has a 50 MiB disk cache in the app cache directory, system-default TLS
 * trust, the signing and caching interceptors, a shared session cookie jar, an RxJava2 call
 * adapter and Gson converters. getDefault takes the base URL from a system property, with a
 * fallback, and passes it to getOrCreate. getOrCreate does the lookup and any construction under a
 * class lock.
 */
package net.garrobex;

import java.io.File;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.net.gson.GsonConverterFactory;

import com.tortetor.common.utils.AppHolder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import sources.retrofit2.cookie.SessionCookieJar;

public class RetrofitFactory {

    /**
     * Keyed by the exact base URL string, so two URLs that differ only by a trailing slash get
     * separate clients. Entries are written only under the class lock.
     */
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();


    /**
     * 获取默认配置的 {@link Retrofit} 实例。
     * <p>
     * 通过 {@link #getOrCreate(String)} 获取内部缓存或新建后的实例。
     *
     * @return 对应 baseUrl 的 Retrofit 实例
     */
    public static Retrofit getDefault() {
        return getOrCreate(System.getProperty("api.base.url", "https://apiv3.comics.example/"));
    }

    /**
     * 获取或创建指定 baseUrl 对应的 {@link Retrofit} 实例。
     * <p>
     * 内部按 baseUrl 维护缓存，首次访问会构造 {@link okhttp3.Cache}、
     * {@link okhttp3.OkHttpClient}、{@link SignInterceptor}、{@link CacheInterceptor}、
     * SSL Socket Factory、{@link SessionCookieJar} 等组件并配置到 OkHttp 客户端，
     * 随后基于此客户端创建 Retrofit 实例并写入缓存。
     *
     * @param baseUrl 接口基础地址
     * @return 与 baseUrl 关联的 Retrofit 实例
     */
    private static Retrofit getOrCreate(String baseUrl) {
        // The lock spans both lookup and construction, so two threads asking for the same URL on
        // first use cannot both build and store a client.
        synchronized (RetrofitFactory.class) {
            Retrofit retrofit = retrofitCache.get(baseUrl);
            if (retrofit == null) {

                File cacheFile = new File(AppHolder.getInstance().getApplication().getCacheDir(), "cache");
                // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache.
                okhttp3.Cache cache = new okhttp3.Cache(cacheFile, 1024 * 1024 * 50);

                HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

                X509TrustManager trustManager = null;
                SSLContext sslContext = null;
                try {
                    // 使用系统默认的证书校验
                    TrustManagerFactory trustManagerFactory =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // A null KeyStore makes the factory load the platform's default trusted
                    // certificates.
                    trustManagerFactory.init((KeyStore) null);
                    // The cast needs the first returned manager to be an X509TrustManager;
                    // otherwise a ClassCastException escapes, since that exception is not caught
                    // below.
                    trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                    sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                }
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // SignInterceptor is added first, so the CacheInterceptor after it receives the
                // already signed and encrypted request.
                builder.addInterceptor(new SignInterceptor(baseUrl));
                // Also an application interceptor, so an offline request reaches the cache.
                builder.addInterceptor(new CacheInterceptor());
                // As a network interceptor it sees the response before the cache stores it, so its
                // Cache-Control rewrite decides how long the response is kept.
                builder.addNetworkInterceptor(new CacheInterceptor());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
                builder.hostnameVerifier(hostnameVerifier);
                builder.cache(cache);
                builder.connectTimeout(10, TimeUnit.SECONDS);
                // cookie 存储
                builder.cookieJar(SessionCookieJar.getInstance());


                OkHttpClient okHttpClient = builder.build();

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.client(okHttpClient);
                retrofitBuilder.baseUrl(baseUrl);
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                retrofitBuilder.addConverterFactory(GsonConverterFactory.createDefault());
                // Retrofit tries converter factories in the order they were added, so the custom
                // Gson factory gets the first chance at each type and the stock one handles the
                // types it declines.
                retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
                retrofit = retrofitBuilder.build();
                retrofitCache.put(baseUrl, retrofit);
            }
        }
        // On first use this is the instance stored just above.
        return retrofitCache.get(baseUrl);
    }


}
