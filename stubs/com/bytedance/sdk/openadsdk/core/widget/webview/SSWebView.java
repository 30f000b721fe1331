// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): no ad network here.
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view an express ad draws in.
 */
public class SSWebView extends WebView {
    public SSWebView(Context context) {
        super(context);
    }
}
