package com.tortetor.common.utils;

/**
 * Completes the relative image paths found in API responses with the site prefix sent alongside
 * them (site_cover, site_image ...). Beans call the same completion under several names; all go
 * to {@link ImageUrlUtils#prefixUrl}: an absolute "http" url, an empty url or an empty prefix
 * comes back unchanged.
 */
public class ImageUrlHelper {

    public static String completeUrl(String url, String siteCover) {
        return ImageUrlUtils.prefixUrl(url, siteCover);
    }

    public static String withSiteCover(String url, String siteCover) {
        return completeUrl(url, siteCover);
    }

    public static String getFullUrl(String url, String siteCover) {
        return completeUrl(url, siteCover);
    }

    public static String testCompleteUrl(String url, String siteCover) {
        return completeUrl(url, siteCover);
    }

    public static String resolve(String url, String siteCover) {
        return completeUrl(url, siteCover);
    }

    public static String buildImageUrl(String url, String siteCover) {
        return completeUrl(url, siteCover);
    }

    /**
     * Swaps the size suffix (_m, _b, _s) of a completed url for sizeSuffix, e.g. "_b" for the big
     * cover; see {@link ImageUrlUtils#replaceSizeSuffix}.
     */
    public static String applySuffix(String url, String sizeSuffix) {
        return ImageUrlUtils.replaceSizeSuffix(url, sizeSuffix);
    }
}
