// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.widget.webview.SSWebView;

/**
 * The view of an express ad: a frame around the web view the template is drawn in.
 */
public class NativeExpressView extends FrameLayout {
    private final SSWebView webView;

    public NativeExpressView(Context context) {
        super(context);
        webView = new SSWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SSWebView getWebView() {
        return webView;
    }
}
