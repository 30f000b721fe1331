/*
 * Plugs Gson into Retrofit. Request bodies of any type are written as JSON. Response bodies are
 * converted only when the declared type is ParserBean or a subclass, by a
 * ParserBeanResponseConverter that also receives the Retrofit base URL. For every other response
 * type the factory returns null, which makes Retrofit ask the next registered converter factory.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import sources.retrofit2.bean.customparser.ParserBean;

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public static GsonConverterFactory createDefault() {
        // serializeNulls makes null fields appear as JSON null in request bodies instead of being
        // left out.
        return create(new GsonBuilder().serializeNulls().create());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // A null Gson is rejected here, so neither converter ever receives one.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {

        // getRawType drops generic arguments, so ParserBean<RechargeListBean> matches through its
        // raw class ParserBean. The full generic type is still passed on, so it can be used for
        // parsing.
        if (ParserBean.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
            //ParserBean及其子类
            return new ParserBeanResponseConverter(gson, type, retrofit.baseUrl().toString());
        } else {
            return null;
        }
    }

}
