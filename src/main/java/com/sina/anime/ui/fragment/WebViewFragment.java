/*
 * Hosts a WebView that loads the "url" argument and shows a progress bar while pages load.
 * configViews reads the title used as the page name, then initWebView sets up the settings, the
 * page and progress callbacks and a JavaScript object. Last, loadUrl loads the page only when the
 * network is connected and otherwise shows the failure layout; onRetry calls loadUrl again. The
 * callbacks hide the progress bar when a page finishes or fails. When image loading was turned off
 * at setup, it is turned back on after the first page finishes.
 */
package com.sina.anime.ui.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.sina.anime.R;
import com.sina.anime.base.BaseAndroidFragment;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.NetworkUtils2;

public class WebViewFragment extends BaseAndroidFragment {
    /**
     * Stays null when there are no arguments; getPageName returns it as it is.
     */
    private String title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.proBar)
    ProgressBar progressBar;

    @Override
    protected void configViews() {

        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        initWebView();

        loadUrl();
    }

    /**
     * 供H5调用的JS接口，名称为 WBDMAppJS
     */
    private WBDMAppJS mWbdmAppJS;

    private void addJavascriptInterface() {
        // The null check keeps the interface from being registered twice on this fragment
        // instance.
        if (webView != null && mWbdmAppJS == null) {
            mWbdmAppJS = new WBDMAppJS();
            webView.addJavascriptInterface(mWbdmAppJS, "WBDMAppJS");
        }
    }

    private void loadUrl() {
        if (NetworkUtils2.isNetworkConnected()) {
            // Like configViews, this needs the arguments set by newInstance, because
            // getArguments() is dereferenced directly.
            webView.loadUrl(getArguments().getString("url"));
            // Clears a failure layout left by an earlier offline attempt when onRetry succeeds in
            // starting the load.
            dismissEmpty();
        } else {
            failedLayout(getString(R.string.error_net_unavailable));
        }
    }

    private void initWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);//开启DOM Storage
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮

        // From API 19 the view renders on a hardware layer with images on. Below that it uses a
        // software layer and defers images until onPageFinished turns them back on.
        if (sdkInt >= 19) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//硬件加速渲染
            settings.setLoadsImagesAutomatically(true);
        } else {
            try {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                settings.setLoadsImagesAutomatically(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (sdkInt >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setAllowContentAccess(true);// 允许访问Content Provider的资源
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        settings.setUseWideViewPort(true);//使用宽视口
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setDomStorageEnabled(true);// 开启本地DOM存储
        settings.setSaveFormData(true);// 保存表单数据
        settings.setSupportMultipleWindows(false);// 不支持多窗口
        settings.setAppCacheEnabled(true);//开启 Application Caches 功能

        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //水平滚动条覆盖在内容之上
        webView.setHorizontalScrollbarOverlay(true);
        //用于设置webview水平滚动条是否显示
        webView.setHorizontalScrollBarEnabled(false);
        //设置滚动条的样式
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.requestFocus();
        //透明背景
        webView.setBackgroundColor(0);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Tracker.onPageFinished(this, view, url);
                LogUtil.logErrorTagged(TAG, "onPageFinished " + url);
                super.onPageFinished(view, url);
                // Callbacks can arrive after the fragment's views are gone, so the method returns
                // before touching progressBar.
                if (isViewDestoried()) {
                    return;
                }


                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                //加载图片
                if (!settings.getLoadsImagesAutomatically()) {
                    settings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Tracker.onPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (isViewDestoried()) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means pages with certificate errors never load, and no progress is
                // shown for them.
                handler.cancel();//证书校验失败时取消加载
            }

        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (progressBar != null) {
                        // For example, 40 makes the bar visible and sets it to 40, while 100 hides
                        // it.
                        if (newProgress >= 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                            progressBar.setProgress(newProgress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        // The interface is added after JavaScript has been enabled above, so page scripts can
        // reach it.
        addJavascriptInterface();
    }


    private class WBDMAppJS {

        /**
         * H5传入页面信息，当前不做处理
         */
        @JavascriptInterface
        public void getTitleInfo(String titleInfo) {
        }
    }


    @Override
    public String getPageName() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mobi_recharge_help;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloads the url argument, so a retry after going offline loads the page once the network
        // is back.
        loadUrl();
    }

    public static WebViewFragment newInstance(String url, String pageName) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", pageName);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean shouldPageStatistic() {
        return true;
    }
}
