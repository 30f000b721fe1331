/*
 * Configures Glide once for the whole app. registerComponents routes network image loads through
 * an OkHttp client that carries ProgressInterceptor, so response bodies report their download
 * progress. applyOptions sets the default request options.
 */
package sources.glide.progress;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpProgressGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

        //配置ok
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.readTimeout(10, TimeUnit.SECONDS);
        okHttpClient.connectTimeout(10, TimeUnit.SECONDS);
        // As an application interceptor it sees the request that Glide made, before any redirect,
        // so its URL key matches the one passed to ProgressInterceptor.register.
        okHttpClient.interceptors().add(new ProgressInterceptor());

        // load GlideUrl models through the OkHttp client above
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient.build()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Defaults that apply to every request unless a request overrides them: 32-bit ARGB
        // decoding and center-crop scaling.
        builder.setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888).placeholder(0).error(0).centerCrop());
    }


    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also scanning the manifest for older module
        // declarations.
        return false;
    }
}
