/*
 * App-wide values: a default page size of 20, two key strings and a fixed array of cache keys.
 */
package com.tortetor.common;

public class AppConstants {
    public static int pageSize = 20;
    public static String lastRefreshLogin="last_refresh_login";
    public static String versionCodeKey = "VERSION_CODE";

    public static final String[] cacheKeys = new String[]{"app_uf","app_us"};
}
