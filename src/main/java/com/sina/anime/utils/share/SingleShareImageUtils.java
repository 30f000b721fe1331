package com.sina.anime.utils.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.sina.anime.utils.ShareSdkUtil;

/**
 * Shares one picture, alone, to one platform (a ShareSDK platform NAME).
 */
public class SingleShareImageUtils {

    /**
     * Shares a picture file on this device.
     */
    public static void sharePicByPath(Context context, String platformName, String path, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImagePath(path);
        share(context, platformName, params, listener);
    }

    /**
     * Shares a picture by its web address; the platform fetches it.
     */
    public static void sharePicByUrl(Context context, String platformName, String url, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImageUrl(url);
        share(context, platformName, params, listener);
    }

    /**
     * Nothing is shared when the platform's client app is missing (ShareSdkUtil shows a toast).
     * listener may be null.
     */
    private static void share(Context context, String platformName, Platform.ShareParams params, PlatformActionListener listener) {
        if (!ShareSdkUtil.checkPlatformInstall(context, platformName)) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
