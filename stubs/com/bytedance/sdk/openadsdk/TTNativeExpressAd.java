// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * A template (express) feed ad. The stand-in network never fills one.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
