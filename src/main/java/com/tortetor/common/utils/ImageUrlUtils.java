/*
 * Rewrites image URLs: it swaps a size suffix in the file name, adds a version query parameter,
 * prefixes relative paths with a CDN base and picks the first non-empty string. Each helper
 * returns its input unchanged when its conditions are not met.
 */
package com.tortetor.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.anime.utils.StringUtils;

/**
 * Utilities for image URL manipulation.
 */
public class ImageUrlUtils {

    /**
     * Replaces a trailing _m, _b or _s in the file name with newType and keeps the extension. For
     * example, with newType _s, a/b/abc_m.jpg becomes a/b/abc_s.jpg. A URL with no known
     * extension, no slash, or a name without one of these suffixes comes back as is.
     */
    public static String replaceSizeSuffix(String imageUrl, String newType) {
        if (imageUrl != null && newType != null) {
            int extensionLen = getImageExtensionLength(imageUrl);
            if (extensionLen != 0) {
                String extension = imageUrl.substring(imageUrl.length() - extensionLen, imageUrl.length());
                int end = imageUrl.lastIndexOf(".");
                int endDir = imageUrl.lastIndexOf("/");
                if (endDir != -1) {
                    endDir++;
                    String photoName = imageUrl.substring(endDir, end);
                    if (photoName.endsWith("_m") || photoName.endsWith("_b") || photoName.endsWith("_s")) {
                        photoName = photoName.substring(0, photoName.length() - 2);
                        return imageUrl.substring(0, endDir) + photoName + newType + extension;
                    }
                }
            }
        }
        return imageUrl;
    }

    /**
     * Returns the length of the image file extension,
     * or zero if the url does not contain a valid image extension.
     */
    private static int getImageExtensionLength(String imageUrl) {
        if (imageUrl != null) {
            // Matching is case-sensitive and checked in order, so .jpeg gives 5 and the others
            // give 4.
            String[] commonSuffixs = {".jpg", ".png", ".gif", ".bmp", ".jpeg", ".webp"};
            int i = 0, length = commonSuffixs.length;

            while (i < length) {
                String ext = commonSuffixs[i];
                if (imageUrl.endsWith(ext)) {
                    return ext.length();
                }

                ++i;
            }
        }
        return 0;
    }

    public static String appendImageVersion(String url) {
        if (StringUtils.isEmpty(url)) return url;
        String appImageVersion = SharedPrefs.getInstance().getString("app_image_ver");
        if (StringUtils.isEmpty(appImageVersion)) {
            // Without a stored version, the hour bucket makes the parameter value, and so the URL,
            // change every hour.
            appImageVersion = DateUtils.currentHourString();
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter encodes and adds the value, and an existing image_version parameter
        // is kept alongside rather than replaced.
        builder.appendQueryParameter("image_version", appImageVersion);
        url = builder.toString();
        return url;
    }

    public static String prefixUrl(String imageUrl, String cdn) {
        // The http prefix check also matches https. The CDN base is joined by plain concatenation,
        // with no slash added.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http") && !TextUtils.isEmpty(cdn)) {
            imageUrl = cdn + imageUrl;
        }
        return imageUrl;
    }

    public static String firstNonEmpty(String candidate1, String candidate2) {
        String result = null;
        if (!StringUtils.isEmpty(candidate1)) {
            result = candidate1;
        } else if (!StringUtils.isEmpty(candidate2)) {
            result = candidate2;
        }
        // Never returns null: when both candidates are empty, the result is an empty string.
        return result != null ? result : "";
    }
}
