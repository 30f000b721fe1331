/*
 * Decides whether the target client app for a ShareSDK platform is installed before sharing. Each
 * check scans the full installed-package list and compares each lowercased package name with one
 * fixed id. The two platform entry points map identifiers to one of the two client checks and
 * return true for any other platform. The toast variants show a message whenever they return
 * false, and isWeixinInstalledWithoutToast gives the same answer silently.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sina.anime.R;
import com.tortetor.common.utils.toast.ToastHelper;

import java.util.List;
import java.util.Locale;

/**
 * shareSdk工具类
 */
public class ShareSdkUtil {

    private static boolean isQQClientInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                // Lowercases with Locale.ENGLISH so the comparison does not depend on the device
                // locale, where letters such as i can case-map differently.
                if ("com.tencent.mobileqq".equals(packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        // This line is reached only when no package matched, so every false result from this check
        // also shows the toast.
        ToastHelper.showShort(context.getString(R.string.ssdk_qq_client_inavailable));
        return false;
    }

    public static boolean isWeixinInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if ("com.tencent.mm".equals(packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        ToastHelper.showShort(context.getString(R.string.ssdk_wechat_client_inavailable));
        return false;
    }

    /**
     * Runs the same scan as isWeixinInstalled but shows no toast, for callers that only need the
     * answer.
     */
    public static boolean isWeixinInstalledWithoutToast(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if ("com.tencent.mm".equals(packageName.toLowerCase(Locale.ENGLISH))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts the ShareSDK NAME constants; Wechat and WechatMoments use the first client check, QQ
     * and QZone the other. platform must not be null, because the platform.equals calls would
     * throw.
     */
    public static boolean checkPlatformInstall(Context context, String platform) {
        if (Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform)
                || platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME)) {
            return isWeixinInstalled(context);
        } else if (QQ.NAME.equals(platform) || QZone.NAME.equals(platform)
                || platform.equals(QQ.NAME) || platform.equals(QZone.NAME)) {
            return isQQClientInstalled(context);
        }
        return true;
    }

    public static boolean checkPlatfromUseable(Context context, String platform) {
        // Besides the NAME constants, this method also accepts the short aliases "wx",
        // "wx-moments", "qq" and "qzone".
        if ("wx".equals(platform) || "wx-moments".equals(platform) || platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME)) {
            return isWeixinInstalled(context);
        } else if ("qq".equals(platform) || "qzone".equals(platform) || platform.equals(QQ.NAME) || platform.equals(QZone.NAME)) {
            return isQQClientInstalled(context);
        }
        return true;
    }
}
