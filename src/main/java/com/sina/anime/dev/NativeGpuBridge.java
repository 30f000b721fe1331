/*
 * Loads a native library once, when the class is initialised, and declares the native entry points
 * it provides. isNativeLoaded records whether loading succeeded, so callers can check it before
 * invoking any native method.
 */
package com.sina.anime.dev;

import android.util.Log;

public class NativeGpuBridge {
    /**
     * Stays false if loading threw; calling a native method while the library is not linked fails
     * with UnsatisfiedLinkError.
     */
    public static boolean isNativeLoaded = false;

    static {
        // Catches Throwable because a missing or incompatible library raises UnsatisfiedLinkError,
        // which is an Error rather than an Exception.
        try {
            System.loadLibrary("gpuimage-library");
            isNativeLoaded = true;
        } catch (Throwable e) {
            Log.e("NDK Throwable", e.getMessage());
        }
    }

    public static native String a(Object context, String key, int type);

    public static native String b(Object context, String key, int type);

    public static native String f(Object context);

    public static native String g(Object context);

    public static native String h(Object context);

    public static native int i(Object context);

    public static native void id();

    public static native int ie(Object context, String key);

    public static native int ip(Object context, String key, int type);

    public static native int ir(Object context, String key, int type);

    public static native String k();

    public static native String l(String first, String second, String third, int type);
}
