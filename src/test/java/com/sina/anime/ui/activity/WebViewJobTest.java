/*
 * Tests the in-app web screen and its JavaScript bridge under Robolectric, where no page script
 * runs. Each test opens WebViewActivity from an About screen, builds it from the intent that was
 * started, and inspects its WebView through the shadow. The test calls the bridge methods itself,
 * by reflection, as the page's script would. It then reads the bridge's answer from the last
 * javascript: URL the app loaded. A page of another site must get no DMApp bridge at all.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * In-app web page with the JS bridge: a page of the app's own site opens; its call to
 * DMApp.appHttp goes to the API server and the answer comes back through the page's callback.
 * (Robolectric's WebView runs no script: the test makes the call the page's script would.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void pageCallsTheApiThroughTheBridge() throws Exception {
        StandIn.server();
        // A page on the app's own site; the last test uses another host to check that the bridge
        // is withheld.
        String page = "https://comic.example/jisu_special/active/treasure_index";
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        WebViewActivity.launch(host, page, "活动");
        WebViewActivity screen = StandIn.launch(WebViewActivity.class, ProgramStart.awaitStarted(host, WebViewActivity.class));
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        assertEquals(page, web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("DMApp");
        // The bridge's class is not known to the test, so appHttp is looked up by name with its
        // four String parameters and made accessible before the call.
        Method appHttp = bridge.getClass().getMethod("appHttp", String.class, String.class, String.class, String.class);
        appHttp.setAccessible(true);
        // The arguments are the HTTP method, the API path, the JSON parameters and the callback
        // name the answer must be sent back under.
        appHttp.invoke(bridge, "get", "comic/comic/comic_show", "{\"comic_id\":\"101\"}", "onComic");
        // The answer arrives only when the app loads a javascript: URL calling invokeCalback, so
        // the test polls the last loaded URL for up to 10 s.
        assertTrue(StandIn.waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:window.jsBridge.invokeCalback("), 10000));
        assertTrue(web.getLastLoadedUrl().contains("星海少年"));
        // The callback name passed in must come back as the last, quoted argument, e.g. 'onComic'.
        assertTrue(web.getLastLoadedUrl().endsWith("'onComic')"));
    }

    @Test
    public void reportPageGetsTheReportedTextAsIs() throws Exception {
        StandIn.server();
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        WebViewActivity.launchReport(host, "comment", "7", "It's 100% great");
        WebViewActivity screen = StandIn.launch(WebViewActivity.class, ProgramStart.awaitStarted(host, WebViewActivity.class));
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        // The report page's bridge is registered under an empty name, so it is fetched that way.
        Object bridge = web.getJavascriptInterface("");
        Method getReportInfo = bridge.getClass().getMethod("getReportInfo");
        getReportInfo.setAccessible(true);
        getReportInfo.invoke(bridge); // as the report page's script asks for what is reported
        assertTrue(StandIn.waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:window.setAppInfo("), 10000));
        // Decoding first makes the checked text the same as what a real WebView would hand to the
        // page's script.
        String script = Uri.decode(web.getLastLoadedUrl()); // the WebView decodes %xx in a javascript: address
        // Everything between the first '(' and the closing ')' is the argument list; wrapping it
        // in brackets lets JSONArray parse the quoted values.
        JSONArray args = new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.length() - 1) + "]");
        // The fifth argument is the reported text; it holds an apostrophe and a percent sign, so
        // both quoting and %-decoding must leave it unchanged.
        assertEquals("It's 100% great", args.getString(4));
    }

    @Test
    public void pageOfAnotherSiteGetsNoBridge() throws Exception {
        StandIn.server();
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        WebViewActivity.launch(host, "https://other.example/", "活动");
        WebViewActivity screen = StandIn.launch(WebViewActivity.class, ProgramStart.awaitStarted(host, WebViewActivity.class));
        // Returning null here shows that no DMApp bridge was added for an address outside the
        // app's site.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webView)).getJavascriptInterface("DMApp"));
    }
}
