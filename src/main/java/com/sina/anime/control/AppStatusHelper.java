/*
 * Tracks whether the app has any started activity and reports moves between foreground and
 * background. register hooks one lifecycle callback into the Application. That callback counts
 * starts against stops. It calls the listener's onFront when the count rises to one and onBack
 * when it falls to zero.
 */
package com.sina.anime.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppStatusHelper {
    /**
     * Number of activities that have started but not yet stopped. Example: A starts (1, onFront),
     * B starts (2), A stops (1), B stops (0, onBack).
     */
    private int activityCounts = 0;

    private static final AppStatusHelper ourInstance = new AppStatusHelper();

    public static AppStatusHelper getInstance() {
        return ourInstance;
    }

    private AppStatusHelper() {

    }

    /**
     * Activity starts that happen before this call are not counted. A null application registers
     * nothing and leaves the listener unset.
     */
    public void register(Application application, onAppStatusChanged mListener) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
            mOnAppStatusChanged = mListener;
        }
    }


    private AppStatusHelper.onAppStatusChanged mOnAppStatusChanged;

    /**
     * 生命周期变化的回调监听
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCounts++;
            if (activityCounts == 1 && mOnAppStatusChanged != null) {
                mOnAppStatusChanged.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCounts--;
            if (activityCounts == 0 && mOnAppStatusChanged != null) {
                mOnAppStatusChanged.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface onAppStatusChanged {
        void onFront();

        void onBack();
    }

}
