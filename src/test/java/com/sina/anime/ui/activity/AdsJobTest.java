package com.sina.anime.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.config.ConfigBean;
import com.sina.anime.control.cpm.feed.AdFeedCache;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;
import com.tortetor.common.utils.LogUtil;
import com.tortetor.common.utils.SharedPrefs;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import app.api.ConfigApi;

/**
 * Advertising with the Pangle stand-in: the splash ad (switched on, a day after the first run)
 * finds no fill and the splash goes on to the main screen; a list's feed-ad slot asks for an ad
 * and finds no fill; a web page's reward video plays through and the page hears that it was shown
 * and watched.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void splashAdWithNoFillGoesOnToMain() {
        StandIn.server();
        StandIn.grantStartPermissions();
        SharedPrefs.getInstance().putBoolean("SPLASH_AD_SWITCH", true)
                .putLong("splash_fist_show_time", System.currentTimeMillis() - 2 * 86400000L);
        SplashActivity splash = StandIn.launch(SplashActivity.class, null);
        ProgramStart.findFragment(splash, FirstPrivacyConfirmDialog.class).getView().findViewById(R.id.btn2).performClick();
        assertNotNull(ProgramStart.awaitMain(splash));
    }

    @Test
    public void aListsFeedAdSlotAsksForAnAd() {
        StandIn.server();
        LogUtil.debugEnabled = true; // the app logs what its feed-ad cache does
        new ApiCall<ConfigBean>() {{ new ConfigApi(null).getAndroidConfig(this); }}.await(); // as the start-up loads it
        MoreActivity screen = StandIn.launch(MoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("LOCATION_CN", "人气推荐").putExtra("LOCATION_EN", "app_jisu_recommend_hot").putExtra("LOCATION_ID", "2"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 4 + 1, 10000)); // an ad slot after the third comic
        list.scrollToPosition(list.getAdapter().getItemCount());
        assertTrue(StandIn.waitUntil(() -> ShadowLog.getLogsForTag(AdFeedCache.TAG).stream()
                .anyMatch(log -> log.msg.equals("preLoad request onAdError")), 10000)); // asked; no fill
    }

    @Test
    public void rewardVideoInAWebPagePlaysThrough() throws Exception {
        StandIn.server();
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        WebViewActivity.launch(host, "https://comic.example/jisu_special/active/treasure_index", "活动");
        WebViewActivity screen = StandIn.launch(WebViewActivity.class, ProgramStart.awaitStarted(host, WebViewActivity.class));
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
        Object bridge = web.getJavascriptInterface("DMApp");
        Method cpmPlay = bridge.getClass().getMethod("cpmPlay", String.class, String.class);
        cpmPlay.setAccessible(true);
        StandIn.waitUntil(() -> false, 1000); // the user reads the page, then taps its "watch" button
        cpmPlay.invoke(bridge, "reward", "onAd"); // as the page's script calls it
        assertTrue(StandIn.waitUntil(() -> web.getLastLoadedUrl().contains(JSONObject.quote("{\"code\":10001}")), 10000));
    }
}
