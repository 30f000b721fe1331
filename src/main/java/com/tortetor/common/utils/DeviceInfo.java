/*
 * Builds a pipe-separated device descriptor of the form Android|release|brand|model|app
 * version|device UUID, and can wrap it in a JSON object under the key "device". The version lookup
 * goes through AppHolder, so an application must be available there.
 */
package com.tortetor.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static String getBrand(){
        return android.os.Build.BRAND;
    }

    public static String getDeviceInfo(){
        // The UUID comes from DeviceIdUtils, and any null part is concatenated as the text "null".
        return "Android|"+getSystemVersion()+"|"+getBrand()+"|"+getModel()+"|"+getAppVersionName()+"|" + DeviceIdUtils.getDeviceUuid();
    }

    public static String getDeviceInfoJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device",getDeviceInfo());
        return jsonObject.toString();
    }

    /**
     * 获取客户端版本
     *
     * @return 成功返回 x.x.x 如 1.0.0 失败返回 空字符串""
     */
    private static String getAppVersionName() {
        // The version stays empty when the package manager cannot find the app's own package.
        String versionName="";
        try {
            // ---get the package info---
            PackageManager pm = AppHolder.getApplication().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppHolder.getApplication().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    private static String getModel(){
        return android.os.Build.MODEL;
    }
}
