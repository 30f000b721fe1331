/*
 * Static entry points for the ad module: init starts the ByteDance SDK, and both factories return
 * a new ByteDanceAdLoader, createLoader whatever vendor is passed and createLoaderById with its
 * code id already set.
 */
package com.tortetor.ad;

import android.content.Context;

import com.tortetor.ad.enumeration.AdVendor;
import com.tortetor.ad.loader.AdLoader;
import com.tortetor.ad.loader.ByteDanceAdLoader;

public class AdManager {

    /**
     * 初始化SDK
     */
    public static void init(Context context) {
        ByteDanceAdLoader.initSdk(context);
    }

    public static AdLoader createLoader(AdVendor adVendor) {
        return new ByteDanceAdLoader();
    }

    public static AdLoader createLoaderById(String codeId) {
        ByteDanceAdLoader adLoader = new ByteDanceAdLoader();
        adLoader.setCodeId(codeId);
        return adLoader;
    }

}
