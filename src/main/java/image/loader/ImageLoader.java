package image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.tortetor.common.utils.AppHolder;
import com.tortetor.common.utils.ScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * One entry point for the app's network images. placeholder is a drawable id shown while loading
 * and on failure (0: none); radiusDp rounds the corners after a center crop (0: no rounding).
 */
public class ImageLoader {

    /**
     * Glide refuses to start a load for a destroyed activity, and the result could not be shown
     * anyway, so such loads are skipped.
     */
    private static boolean canLoad(Context context) {
        if (context == null) return false;
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    private static RequestBuilder<Drawable> request(Context context, String url, int placeholder) {
        return Glide.with(context).load(url).placeholder(placeholder).error(placeholder);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context)) return;
        request(context, url, placeholder).into(imageView);
    }

    public static void loadImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadCornerImage(context, url, radiusDp, placeholder, imageView, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Loads into a caller's target and returns it, so the caller can cancel it with {@link #clear}.
     */
    public static Target<Drawable> loadImage(Context context, String url, int placeholder, CustomTarget<Drawable> target) {
        if (!canLoad(context)) return target;
        return request(context, url, placeholder).into(target);
    }

    /**
     * Rounds only the given corners (TOP, BOTTOM, ALL ...).
     */
    public static void loadCornerImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView,
                                       RoundedCornersTransformation.CornerType cornerType) {
        if (!canLoad(context)) return;
        if (radiusDp <= 0) {
            request(context, url, placeholder).into(imageView);
        } else {
            request(context, url, placeholder)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPxRounded(radiusDp), 0, cornerType))
                    .into(imageView);
        }
    }

    public static void loadCornerImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadCornerImage(context, url, radiusDp, placeholder, imageView, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * Crops to a circle, for user and author avatars.
     */
    public static void loadAvatar(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context)) return;
        request(context, url, placeholder).circleCrop().into(imageView);
    }

    /**
     * Fills the view, cropping the overflow, for comic and product covers.
     */
    public static void loadCover(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context)) return;
        request(context, url, placeholder).centerCrop().into(imageView);
    }

    /**
     * Cancels the target's load and frees what it holds.
     */
    public static void clear(Target<?> target) {
        Glide.with(AppHolder.getApplication()).clear(target);
    }

    // Other names the pages use for the loads above.

    public static void load(Context context, String url, int placeholder, ImageView imageView) {
        loadImage(context, url, placeholder, imageView);
    }

    public static void load(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadImage(context, url, radiusDp, placeholder, imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView imageView) {
        loadImage(context, url, placeholder, imageView);
    }

    public static void loadRoundImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadImage(context, url, radiusDp, placeholder, imageView);
    }

    public static void loadRounded(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadImage(context, url, radiusDp, placeholder, imageView);
    }

    public static void loadRoundedImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        loadImage(context, url, radiusDp, placeholder, imageView);
    }

    public static void loadRoundedImage(Context context, String url, int radiusDp, int placeholder, ImageView imageView,
                                        RoundedCornersTransformation.CornerType cornerType) {
        loadCornerImage(context, url, radiusDp, placeholder, imageView, cornerType);
    }

    public static void loadRoundedImageWithCornerType(Context context, String url, int radiusDp, int placeholder, ImageView imageView,
                                                      RoundedCornersTransformation.CornerType cornerType) {
        loadCornerImage(context, url, radiusDp, placeholder, imageView, cornerType);
    }
}
