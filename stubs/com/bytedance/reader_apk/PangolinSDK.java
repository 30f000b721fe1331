// Stand-in for the Pangolin channel SDK (com.bytedance.reader_apk): the channel it reads is
// written into APKs by the vendor's packing tool; a build from these sources carries none.
package com.bytedance.reader_apk;

import android.content.Context;

public class PangolinSDK {

    /**
     * The channel packed into the installed APK, or null when there is none.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
