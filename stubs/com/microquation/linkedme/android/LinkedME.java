// Stand-in for LinkedME deep links (com.microquation.linkedme): the service isn't rebuilt. It
// keeps its set-up; no deep link arrives from it, so the handle activity is only started by links
// the app gets some other way.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;

    private final Context context;
    private final String key;
    private boolean immediate = true;
    private String handleActivity;

    private LinkedME(Context context, String key) {
        this.context = context.getApplicationContext();
        this.key = key;
    }

    /**
     * The instance made by getInstance(Context, String), or null before that.
     */
    public static LinkedME getInstance() {
        return instance;
    }

    public static synchronized LinkedME getInstance(Context context, String key) {
        if (instance == null) {
            instance = new LinkedME(context, key);
        }
        return instance;
    }

    /**
     * Whether a link opens its handle activity at once, or waits until the app allows it.
     */
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Class name of the activity that receives links (extras "lmLinkProperties",
     * "lmUniversalObject").
     */
    public void setHandleActivity(String activityClassName) {
        this.handleActivity = activityClassName;
    }
}
