package image.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * A Glide target for loads that end up in code rather than in a view: T is the File, Drawable or
 * Bitmap the request was built for. Subclasses implement onResourceReady and, when they care,
 * onLoadFailed.
 */
public abstract class FileTarget<T> extends CustomTarget<T> {

    /**
     * The target keeps no reference to the resource, so there is nothing to release when Glide
     * clears it.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
