/*
 * Turns an outgoing form body into a JSON object of URL-decoded key/value pairs and passes it,
 * with an integer type code, to NativeGpuBridge.b. The request body is then replaced by a form
 * body whose single "params" field holds that result. On the way back, decryptResponse parses
 * response text and falls back to NativeGpuBridge.a. Neither native call runs unless
 * NativeGpuBridge.isNativeLoaded is true, and encryptRequest swallows every Throwable, so on any
 * failure the builder keeps whatever body it already had.
 */
package sources.retrofit2.aes;

import android.text.TextUtils;

import com.sina.anime.dev.NativeGpuBridge;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AesRequestHelper {


    /**
     * Returns null for a null body, for any ignore_aes=1 pair, or when decoding a pair throws.
     * Pairs with no '=' or an empty value are dropped, so "a=1&b&c=" gives {"a":"1"}. Example:
     * "a=1&b=x%20y" gives {"a":"1","b":"x y"}.
     */
    private static String bodyToJson(RequestBody body) {
        if (body != null) {
            JSONObject jsonObject = new JSONObject();
            String bodyContent = bodyToString(body);
            if (!TextUtils.isEmpty(bodyContent)) {
                String[] bodyParts = bodyContent.split("&");
                if (bodyParts != null && bodyParts.length > 0) {
                    for (String item : bodyParts) {
                        String[] keyValue = item.split("=");
                        if (keyValue != null && keyValue.length >= 2) {
                            try {
                                // The ignore_aes=1 marker opts the whole request out, because a
                                // null result makes encryptRequest leave the body untouched.
                                if ("ignore_aes".equalsIgnoreCase(keyValue[0]) && "1".equalsIgnoreCase(keyValue[1])) {
                                    return null;
                                }
                                jsonObject.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
                            } catch (Exception e) {
                                return null;
                            }
                        }
                    }
                }
            }
            // An empty or unreadable body still yields "{}", which encryptRequest treats as
            // non-empty and passes on.
            return jsonObject.toString();
        } else return null;
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8; a null body or an
     * IOException gives "" rather than an error.
     */
    private static String bodyToString(RequestBody request) {
        if (request != null) {
            try {
                final RequestBody copy = request;
                final Buffer buffer = new Buffer();
                copy.writeTo(buffer);
                return buffer.readUtf8();
            } catch (final IOException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * A response that already parses as JSON is returned as is. Only unparseable text goes through
     * the native decrypt. If the native side is not loaded or throws, originalResponse stays null,
     * and the original JSONException is thrown.
     */
    public static JSONObject decryptResponse(String response, int encryptType) throws JSONException {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            String originalResponse = null;
            try {
                final boolean isNativeLoaded = NativeGpuBridge.isNativeLoaded;
                if (isNativeLoaded) {
                    AppHolder.getInstance();
                    originalResponse = NativeGpuBridge.a(AppHolder.getApplication(), response, encryptType);
                }
            } catch (Throwable ignore) {
            }
            // A non-null result that does not start with '{' is logged as a failure but still
            // parsed below, so it can throw a new JSONException in place of e.
            if (!TextUtils.isEmpty(originalResponse) && originalResponse.startsWith("{")) {
                LogUtil.logDebugTagged("解密成功", originalResponse);
            } else {
                LogUtil.logErrorTagged("解密失败", response == null ? "" : response);
            }
            if (originalResponse == null) throw e;
            return new JSONObject(originalResponse);
        }
    }

    /**
     * Only the given builder is changed: on success it gets a POST with content type
     * application/x-www-form-urlencoded. The FormBody is flattened through bodyToString, so the
     * new body carries the form-encoded text "params=...".
     */
    public static void encryptRequest(Request originalRequest, Request.Builder builder, int encryptType) {
        try {
            String postStr = bodyToJson(originalRequest.body());
            if (!TextUtils.isEmpty(postStr)) {
                if (NativeGpuBridge.isNativeLoaded) {
                    AppHolder.getInstance();
                    String encodedPostStr = NativeGpuBridge.b(AppHolder.getApplication(), postStr, encryptType);
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    formBuilder.add("params", encodedPostStr);
                    FormBody body = formBuilder.build();
                    builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), bodyToString(body)));
                }
            }
        } catch (Throwable throwable){

        }
    }


}
