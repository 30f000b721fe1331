/*
 * Drives the settings screen end to end on a Robolectric-built activity. It checks the version
 * line, clears the image cache through the confirm dialog and its toast, opens each policy row and
 * checks the title handed to the web page, then builds About from the intent Settings started.
 * Each tap comes after a one-second pause, and each later screen depends on the one before, so the
 * steps must stay in this order.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.utils.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings and about: the version shown, the image cache cleared after confirming, the policy
 * pages opened from their rows, About opened. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @After
    public void tearDown() {
        // Closing everything after each test keeps screens and server state from carrying into the
        // next test.
        StandIn.closeAll();
    }

    @Test
    public void clearsTheCacheAndShowsTheVersion() {
        StandIn.server();
        SettingActivity settings = StandIn.launch(SettingActivity.class, null);
        String version = AppUtils.getVersionName();
        assertEquals("您当前版本为：v" + version,
                ((TextView) settings.findViewById(R.id.setting_version)).getText().toString());

        // The condition never holds, so this only lets one second pass before the tap, as the same
        // pauses do below.
        StandIn.waitUntil(() -> false, 1000);
        settings.findViewById(R.id.relCleanCache).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(settings, NormalDialog.class) != null, 3000));
        // The cache is cleared only after btn2 in the dialog is tapped, so the toast is awaited
        // after it and not after the row click.
        ProgramStart.findFragment(settings, NormalDialog.class).getView().findViewById(R.id.btn2).performClick();
        assertTrue(StandIn.waitUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), 3000));

        for (int id : new int[]{R.id.textPrivacy, R.id.textAgreement}) { // each row opens the page it names
            StandIn.waitUntil(() -> false, 1000);
            ViewGroup row = settings.findViewById(id);
            row.performClick();
            String title = ProgramStart.awaitStarted(settings, WebViewActivity.class).getStringExtra(WebViewActivity.WEB_TITLE);
            // The expected title is the app-name prefix joined to the row's own label, read from
            // its first child, so each row is checked against what it shows.
            assertEquals("示例应用" + ((TextView) row.getChildAt(0)).getText(), title);
        }

        StandIn.waitUntil(() -> false, 1000);
        settings.findViewById(R.id.textAbout).performClick();
        // About is built from the intent Settings actually started, so a wrong target fails here.
        AboutActivity about = StandIn.launch(AboutActivity.class, ProgramStart.awaitStarted(settings, AboutActivity.class));
        // About shows the bare version, without the "您当前版本为：v" prefix that Settings adds.
        assertEquals(version, ((TextView) about.findViewById(R.id.textVersion)).getText().toString());
    }
}
