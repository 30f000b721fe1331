/*
 * Signs and adjusts each outgoing request before it reaches the cache and the network. intercept
 * builds one Request.Builder through buildSignedRequest, which appends common query parameters and
 * adds the random and signature headers. encryptPostBody may then pass that builder to
 * AesRequestHelper, and applyCachePolicy sets a cache directive on it before the builder is built
 * and sent. The base URL given at construction chooses between the version 2 and version 3 signing
 * and encryption types.
 */
package net.garrobex;

import android.text.TextUtils;

import com.sina.anime.dev.NativeGpuBridge;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.DeviceIdUtils;
import com.tortetor.common.utils.NetworkUtils2;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import sources.retrofit2.aes.EncryptType;
import sources.retrofit2.aes.AesRequestHelper;

public class SignInterceptor implements Interceptor {

    /**
     * Compared by exact string against the wbcomic URL; any other value takes the V3 path.
     */
    private String baseUrl;

    public SignInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 构建签名后的请求构造器。
     * <p>
     * 根据当前 baseUrl 的版本信息，向原请求追加公共请求参数，
     * 并在请求头中注入随机数与签名结果。
     *
     * @param request 原始请求对象
     * @return 已完成签名、即将继续处理的请求构造器
     */
    private Request.Builder buildSignedRequest(Request request) {
        boolean isWbComic = "https://apiv2.comics.example/wbcomic/".equals(baseUrl);
        // The wbcomic base reports a fixed version string; every other base reports the app's own
        // version name.
        String version = isWbComic ? "8.7.0" : AppUtils.getVersionName();
        // The current time in milliseconds is the nonce; the same value goes into the enrandom
        // header and into the signature input.
        String random = String.valueOf(System.currentTimeMillis());
        String mark = DeviceIdUtils.getDeviceUuid();
        String markAnon = DeviceIdUtils.getUserUuid();
        String channel = AppUtils.getChannelName();
        // Path checks below read the original URL, before the common parameters are appended.
        String url = request.url().toString();

        HttpUrl.Builder paramBuilder = request.url().newBuilder();
        paramBuilder.addQueryParameter("_ver", version);
        paramBuilder.addQueryParameter("_type", "android");
        paramBuilder.addQueryParameter("_mark", mark);
        paramBuilder.addQueryParameter("_mark_anon", markAnon);
        paramBuilder.addQueryParameter("_channel", channel);

        Request.Builder requestBuilder = request.newBuilder();
        if (request.url().toString().contains("topic/upload_image"))
            paramBuilder.addQueryParameter("encode_type", "base64");

        // For the tongji tp and tu paths, the native value is split on commas and its first two
        // fields become tar and enid. If the value has only one field, tar is added and the
        // dataList[1] access throws; the catch swallows it and the request continues without enid.
        if (url.contains("tongji/tp") || url.contains("tongji/tu")) {
            try {
                if (NativeGpuBridge.isNativeLoaded) {
                    String value = NativeGpuBridge.k();
                    String[] dataList = value.split(",");
                    paramBuilder.addQueryParameter("tar", dataList[0]);
                    paramBuilder.addQueryParameter("enid", dataList[1]);
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        requestBuilder.addHeader("vreadreferer", "vmh_client");
        requestBuilder.addHeader("enrandom", random);

        // The signature is computed over this final URL, with every parameter added above, so a
        // parameter added after this line would not be part of the signed string.
        HttpUrl url1 = paramBuilder.build();

        try {
            if (NativeGpuBridge.isNativeLoaded) {
                // The enresult header is added only when the native library is loaded; if the call
                // throws, the request is sent without it.
                requestBuilder.addHeader("enresult", NativeGpuBridge.l(
                        url1.toString(), random, DeviceIdUtils.getDeviceUuid(), isWbComic ? EncryptType.V2_HEADER.getType() : EncryptType.V3_HEADER.getType()));
            }
        } catch (Throwable e) {
            // ignore
        }
        requestBuilder.url(url1);
        return requestBuilder;
    }

    /**
     * 在必要时对 POST 请求体执行加密。
     * <p>
     * 非 POST 请求或不需要加密的请求路径会被跳过，
     * 根据 baseUrl 选择对应版本的加密策略。
     *
     * @param request 原始请求对象
     * @param builder 已追加公共参数的请求构造器
     */
    private void encryptPostBody(Request request, Request.Builder builder) {
        String url = request.url().toString();
        // Profile edits and image uploads are sent unencrypted; every other POST, with the method
        // matched case-insensitively, has its body encrypted.
        if (url != null && (url.contains("account/edit_user") || url.contains("topic/upload_image"))) {
        } else {
            if ("POST".equalsIgnoreCase(request.method())) {
                boolean isWbComic = "https://apiv2.comics.example/wbcomic/".equals(baseUrl);
                if (isWbComic) {
                    AesRequestHelper.encryptRequest(request, builder, EncryptType.V2_POST.getType());
                } else {
                    AesRequestHelper.encryptRequest(request, builder, EncryptType.V3_POST.getType());
                }
            }
        }
    }

    /**
     * 根据网络状态为请求设置缓存策略。
     *
     * @param request 原始请求对象
     * @param builder 已加密的请求构造器
     */
    private void applyCachePolicy(Request request, Request.Builder builder) {
        // Online, the directive is FORCE_NETWORK. Offline, it is FORCE_CACHE when the caller's
        // request already has a Cache-Control directive, and FORCE_NETWORK otherwise. Offline, the
        // CacheInterceptor added after this one then replaces the header with its own
        // only-if-cached value.
        builder.cacheControl(NetworkUtils2.isNetworkConnected() ?
                CacheControl.FORCE_NETWORK :
                !TextUtils.isEmpty(request.cacheControl().toString()) ?
                        CacheControl.FORCE_CACHE
                        :
                        CacheControl.FORCE_NETWORK);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = buildSignedRequest(originalRequest);
        // Both helpers read the original request, not the signed one, so their URL checks and
        // cache inspection do not see the added parameters.
        encryptPostBody(originalRequest, requestBuilder);
        applyCachePolicy(originalRequest, requestBuilder);

        return chain.proceed(requestBuilder.build());
    }
}
