package com.sina.anime.utils;

/**
 * Writes a parsed response to the page cache, named after the bean class, so that
 * ApiCacheHelper.getPageData(beanClass.getSimpleName(), beanClass) reads it back.
 */
public class ParseCacheWriter {

    /**
     * json must be a whole response ({"code":1,"message":"ok","data":...}).
     */
    public static void saveCache(String json, Class<?> beanClass) {
        ApiCacheHelper.savePageData(beanClass.getSimpleName(), json);
    }
}
