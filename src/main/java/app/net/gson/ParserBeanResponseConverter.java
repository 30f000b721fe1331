/*
 * Turns an encrypted response body into a ParserBean in three guarded steps, and any failure
 * surfaces as an ApiException. First it builds an empty bean of the declared type, then it
 * decrypts the body with AesRequestHelper, and finally the bean parses the resulting JSON. The
 * encryption type depends on the base URL and on the runtime class of the bean's data object.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.tortetor.common.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

import sources.retrofit2.aes.AesRequestHelper;
import sources.retrofit2.aes.EncryptType;
import sources.retrofit2.bean.customparser.ParserBean;
import sources.retrofit2.exception.ApiException;

//先用空data构造bean以确定data的类型，再解密响应并解析到bean中。
public class ParserBeanResponseConverter implements Converter<ResponseBody, ParserBean> {

    private final Gson gson;
    private final Type type;
    private final String url;

    ParserBeanResponseConverter(Gson gson, Type type, String url) {
        this.gson = gson;
        this.type = type;
        this.url = url;
    }

    /**
     * 获取加密类型
     */
    private int getEncryptType(Object data) {
        //主app接口url
        if ("https://apiv2.service.example/api/".equals(url)) {
            // Within the main URL, only a data object whose simple class name is AbTestLayerBean
            // uses the A/B-test scheme. Because only the simple name is compared, a class with
            // that name in any package matches.
            if (data.getClass().getSimpleName().equals("AbTestLayerBean")) {
                return EncryptType.V2_ABTEST.getType();
            }
            return EncryptType.V2_RESULT.getType();
        } else {
            //其他接口url
            return EncryptType.V3_RESULT.getType();
        }
    }

    @Override
    public ParserBean convert(ResponseBody ori) throws IOException {
        // ResponseBody.string() reads the whole body into memory and closes it, so it is read
        // once, before any parsing.
        String oriStr = ori.string();
        ParserBean bean = null;
        JSONObject json = null;
        //总体异常校验。 给个基本data字段
        try {
            // Parsing a literal with an empty data object makes Gson create the bean and its data
            // field with their declared types. That gives bean.mData a runtime class for
            // getEncryptType. If this fails, the error code is -100.
            bean = gson.fromJson("{\"data\":{}}", type);
        } catch (Throwable throwable) {
            throw new ApiException(throwable, 1, -100, R.g.a);
        }
        //解密
        try {
            json = AesRequestHelper.decryptResponse(oriStr, getEncryptType(bean.mData));
        } catch (Throwable throwable) {
            // An ApiException thrown by the helper is rethrown unchanged so its own codes survive;
            // any other failure becomes code -102.
            if (throwable instanceof ApiException) {
                throw (ApiException) throwable;
            }
            throw new ApiException(throwable, 1, -102, R.g.a);
        }
        //解析json
        try {
            bean.parse(json);
        } catch (Throwable throwable) {
            // Parse failures are mapped to -100, the same code used when building the bean fails,
            // so the two cases share one code.
            if (throwable instanceof ApiException) {
                throw (ApiException) throwable;
            }
            throw new ApiException(throwable, 1, -100, R.g.a);
        }
        return bean;
    }

}
