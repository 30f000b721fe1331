package net.garrobex;

import android.text.TextUtils;

import com.sina.anime.dev.NativeGpuBridge;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.DeviceIdUtils;
import com.tortetor.common.utils.NetworkUtils2;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.t;
import okhttp3.u;
import okhttp3.z;

import sources.retrofit2.aes.EncryptType;
import sources.retrofit2.aes.RequestEncryptor;

/**
 * Adds common query parameters, a timestamp header and a signature header to every request, and
 * encrypts most POST bodies. The version string and encryption types depend on whether baseUrl
 * equals the wbcomic address exactly.
 */
public class SignInterceptor implements u {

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
    private z.a_2 buildSignedRequest(z request) {
        // This is an exact string match. A baseUrl that differs even by a trailing slash gets the
        // app version and the V3 types.
        boolean isWbComic = "https://apiv2.comics.example/wbcomic/".equals(baseUrl);
        String version = isWbComic ? "8.7.0" : AppUtils.getVersionName();
        // This millisecond timestamp is sent as enrandom and is also passed to the signature call,
        // so both must use this same value.
        String random = String.valueOf(System.currentTimeMillis());
        String mark = DeviceIdUtils.getDeviceUuid();
        String markAnon = DeviceIdUtils.getUserUuid();
        String channel = AppUtils.getChannelName();
        // Captured before the common parameters are added, so the tongji checks below see the
        // unmodified URL.
        String url = request.i().toString();

        t.a_2 paramBuilder = request.i().p();
        paramBuilder.b("_ver", version);
        paramBuilder.b("_type", "android");
        paramBuilder.b("_mark", mark);
        paramBuilder.b("_mark_anon", markAnon);
        paramBuilder.b("_channel", channel);

        z.a_2 requestBuilder = request.h();
        if (request.i().toString().contains("topic/upload_image"))
            paramBuilder.b("encode_type", "base64");

        if (url.contains("tongji/tp") || url.contains("tongji/tu")) {
            try {
                if (NativeGpuBridge.isNativeLoaded) {
                    String value = NativeGpuBridge.k();
                    // Needs at least two comma-separated fields. With fewer, the Throwable catch
                    // swallows the error and tar and enid are left out.
                    String[] dataList = value.split(",");
                    paramBuilder.b("tar", dataList[0]);
                    paramBuilder.b("enid", dataList[1]);
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        requestBuilder.addHeader("vreadreferer", "vmh_client");
        requestBuilder.addHeader("enrandom", random);

        // The signature covers this full URL with every parameter added above. Any parameter added
        // after this point would not be signed.
        t url1 = paramBuilder.c();

        try {
            // If the native library is not loaded or the call throws, the request still goes out
            // without an enresult header.
            if (NativeGpuBridge.isNativeLoaded) {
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
    private void encryptPostBody(z request, z.a_2 builder) {
        String url = request.i().toString();
        // These two paths never get body encryption. upload_image instead carries
        // encode_type=base64.
        if (url != null && (url.contains("account/edit_user") || url.contains("topic/upload_image"))) {
        } else {
            if ("POST".equalsIgnoreCase(request.g())) {
                boolean isWbComic = "https://apiv2.comics.example/wbcomic/".equals(baseUrl);
                if (isWbComic) {
                    RequestEncryptor.encryptBody(request, builder, EncryptType.V2_POST.getType());
                } else {
                    RequestEncryptor.encryptBody(request, builder, EncryptType.V3_POST.getType());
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
    private void applyCachePolicy(z request, z.a_2 builder) {
        builder.cacheControl(NetworkUtils2.isNetworkConnected() ?
                okhttp3.d_2.n :
                !TextUtils.isEmpty(request.b().toString()) ?
                        okhttp3.d_2.o
                        :
                        okhttp3.d_2.n);
    }

    @Override
    public b0 a(u.a_2 chain) throws IOException {
        // Order matters. Signing builds the URL first, and encryption and the cache policy then
        // modify that same builder. Each step reads the original request.
        z originalRequest = chain.request();
        z.a_2 requestBuilder = buildSignedRequest(originalRequest);
        encryptPostBody(originalRequest, requestBuilder);
        applyCachePolicy(originalRequest, requestBuilder);

        return chain.c(requestBuilder.build());
    }
}
