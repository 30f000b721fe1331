/*
 * Reports whether the device has a connected active network, asking the system ConnectivityManager
 * obtained through the application context.
 */
package com.sina.app.comicreader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Whether the active network is connected. False without a ConnectivityManager.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which also counts as not connected.
        return info != null && info.isConnected();
    }
}
