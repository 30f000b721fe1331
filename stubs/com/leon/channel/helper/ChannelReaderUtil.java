// Stand-in for VasDolly's channel reader (com.leon.channel:helper, not served): the channel is a
// value a packaging step writes into the signed APK. This build writes none, so there is no channel
// to read and getChannel answers null, as the library does for an APK without one.
package com.leon.channel.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
