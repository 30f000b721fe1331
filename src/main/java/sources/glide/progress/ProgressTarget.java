/*
 * Glide target that registers itself as the progress listener for its URL when it is constructed,
 * and removes that registration once the resource is ready or the target is cleared. It must be
 * created before the load starts so that the response body can find it; subclasses supply
 * onLoadFailed and onProgress.
 */
package sources.glide.progress;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 进度监听绑定的target
 */
public abstract class ProgressTarget<T> extends CustomTarget<T> implements ProgressListener {
    /**
     * Key into ProgressInterceptor, which must equal the request's URL string exactly; a second
     * target with the same URL replaces this one, and unregistering from either target removes the
     * shared entry.
     */
    String url;

    public ProgressTarget(String url) {
        this.url = url;
        ProgressInterceptor.register(url, this);
    }

    @Override
    public abstract void onLoadFailed(@Nullable Drawable errorDrawable);

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        ProgressInterceptor.unregister(url);
    }

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        // Subclasses that override this should call super, since the registration is removed only
        // here and in onLoadCleared.
        ProgressInterceptor.unregister(url);
    }

}
