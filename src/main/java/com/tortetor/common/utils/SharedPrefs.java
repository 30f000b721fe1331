/*
 * Wraps one SharedPreferences file behind a static instance that getInstance creates on first use
 * from AppHolder's application, naming the file after the package with "_preference". Reads supply
 * fixed defaults. Each write goes through one shared editor, commits immediately, and returns the
 * instance for chaining.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPrefs instance;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        // The whole check runs under the class lock, so concurrent first calls create only one
        // instance.
        synchronized (SharedPrefs.class) {
            if (instance == null) {
                synchronized (SharedPrefs.class) {
                    if (instance == null) {
                        init(AppHolder.getInstance().getApplication(), AppHolder
                                .getInstance().getApplication().getApplicationInfo().packageName
                                + "_preference", Context.MODE_PRIVATE);
                    }
                }
            }
            return instance;
        }
    }

    public static void init(Context context, String packName, int mode) {
        // Each call replaces the instance, so calling init before getInstance selects a different
        // file and mode.
        instance = new SharedPrefs();
        instance.preferences = context.getSharedPreferences(packName, mode);
        instance.editor = instance.preferences.edit();
    }

    public boolean getBoolean(String key) {
        // Getters without a default argument return false, 0 or "" for missing keys.
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultVaue) {
        return preferences.getBoolean(key, defaultVaue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultVaue) {
        return preferences.getInt(key, defaultVaue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getStringWithDefault(String key, String defaultVaue) {
        return preferences.getString(key, defaultVaue);
    }

    public SharedPrefs putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, and in a chain each put writes
        // separately.
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public SharedPrefs putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public SharedPrefs putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public SharedPrefs putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }
}
