/*
 * Keeps the process-wide Application in a lazily created singleton so that code without a Context
 * can reach it. setApplication must be called to store it; until then, getApplication falls back
 * to the application of the activity that ActivityStack reports as the top.
 */
package com.tortetor.common.utils;

import android.app.Activity;
import android.app.Application;

import com.tortetor.common.device.ActivityStack;

public class AppHolder {
    private static AppHolder sInstance;
    private Application application;

    private AppHolder() {
    }

    public static Application getApplication() {
        // The result is null when there is neither a stored application nor a top activity, so
        // callers that chain calls on it need one of the two.
        Application application = getInstance().application;
        if (application != null) {
            return application;
        }
        // 如果application为空，则看activity里有没有可以拿到的
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            return activity.getApplication();
        }
        return null;
    }

    public static synchronized AppHolder getInstance() {
        if (sInstance == null) {
            sInstance = new AppHolder();
        }
        return sInstance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
