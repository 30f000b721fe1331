/*
 * Listens for connectivity-change broadcasts and calls back when the network is connected, at most
 * once per second. regist builds the filter, registers a new receiver on the given context and
 * returns it so the caller can unregister it later.
 */
package com.sina.anime.control.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tortetor.common.utils.NetworkUtils2;

public class NetBroadcastReceiver extends BroadcastReceiver {
    private Callback mCallback;
    private long lastConnectedTime = 0l;

    public interface Callback {
        void onNetConnected(Context context, Intent intent);
    }

    public NetBroadcastReceiver(Callback callback) {
        this.mCallback = callback;
        // Starting the clock at construction means a broadcast that arrives within a second of
        // registering is dropped.
        lastConnectedTime = System.currentTimeMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null && NetworkUtils2.isNetworkConnected()) {
            //避免连接网络多次回调
            if (Math.abs(System.currentTimeMillis() - lastConnectedTime) > 1000) {
                lastConnectedTime = System.currentTimeMillis();
                mCallback.onNetConnected(context, intent);
            }
        }
    }

    public static NetBroadcastReceiver regist(Context context, Callback callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetBroadcastReceiver receiver = new NetBroadcastReceiver(callback);
        context.registerReceiver(receiver, intentFilter);
        return receiver;
    }
}
