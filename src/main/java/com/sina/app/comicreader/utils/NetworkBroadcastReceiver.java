package com.sina.app.comicreader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Hears connectivity changes and passes them to a Callback. Whoever registers it unregisters it
 * with Context.unregisterReceiver.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    private final Callback mCallback;

    public NetworkBroadcastReceiver(Callback callback) {
        mCallback = callback;
    }

    /**
     * Registers a receiver for ConnectivityManager.CONNECTIVITY_ACTION on context and returns it.
     */
    public static NetworkBroadcastReceiver registerReceiver(Context context, Callback callback) {
        NetworkBroadcastReceiver receiver = new NetworkBroadcastReceiver(callback);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mCallback != null) {
            mCallback.onReceive(context, intent);
        }
    }
}
