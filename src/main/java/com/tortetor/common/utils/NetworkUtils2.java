/*
 * Reports connectivity from the active network given by the system ConnectivityManager, which is
 * reached through the application stored in AppHolder. getNetworkType folds Wi-Fi and mobile
 * subtypes into small integer codes. The boolean checks differ in whether the network only needs
 * to be available or must actually be connected.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils2 {
    private static NetworkInfo getActiveNetworkInfo() {
        // Requires AppHolder to hold an application or a top activity. A missing
        // ConnectivityManager or the absence of an active network yields null.
        ConnectivityManager cm = (ConnectivityManager) AppHolder.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            return cm.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * -1-无网络 1-WiFi 2-2G 3-3G 4-4G 5-未知
     */
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return -1;
        }
        // The code starts as unknown (5); any network type other than Wi-Fi or mobile, such as
        // Ethernet, keeps this value.
        int netType = 5;// 未知
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if(info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {

                case TelephonyManager.NETWORK_TYPE_UMTS:// 联通3G WCDMA
                case TelephonyManager.NETWORK_TYPE_EVDO_A:// 电信3G EVDO
                case TelephonyManager.NETWORK_TYPE_HSDPA:// 联通3G WCDMA
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP: // api>=13
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    netType = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // api>=11
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    netType = 4;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:// 电信2G CDMA
                case TelephonyManager.NETWORK_TYPE_GPRS:// 移动联通GPRS
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    netType = 2;
                    break;
                default:
                    // For subtypes not listed above, the reported subtype name is compared
                    // case-insensitively, so "wcdma" also maps to 3. Names that do not match stay
                    // at 5.
                    String subTypeName = info.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subTypeName)
                            || "WCDMA".equalsIgnoreCase(subTypeName)
                            || "CDMA2000".equalsIgnoreCase(subTypeName)) {
                        netType = 3;
                    }
                    break;
            }
        }
        return netType;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // Available means a connection is possible, which can be true before one is established;
        // isNetworkConnected requires an established connection.
        return (info != null && info.isAvailable());
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppHolder.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = false;
        // The active network is queried twice, and any exception from the second lookup leaves the
        // result false.
        if (cm != null && cm.getActiveNetworkInfo() != null) {
            try {
                isWifiConnected = cm.getActiveNetworkInfo()
                        .getType() == android.net.ConnectivityManager.TYPE_WIFI;
            } catch (Exception e) {
            }
        }
        return isWifiConnected;
    }
}
