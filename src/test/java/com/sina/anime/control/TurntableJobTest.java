/*
 * Launches MainActivity with no login and taps away the first-run guide if it shows. It then waits
 * for AdsImageDialog, taps its image and checks that a WebViewActivity start was asked for, with
 * the turntable page address in the webUrl extra.
 */
package com.sina.anime.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.WebViewActivity;
import com.sina.anime.ui.dialog.AdsImageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turntable lottery pop-up: the main screen shows the server's turntable layer; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class TurntableJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void layerShowsOnMainAndOpensTheLotteryPage() {
        StandIn.server();
        MainActivity main = StandIn.launch(MainActivity.class, null);
        // Either the guide or the dialog ends this wait, because the guide shows only once per
        // install.
        assertTrue(StandIn.waitUntil(() -> main.findViewById(R.id.view1) != null
                || ProgramStart.findFragment(main, AdsImageDialog.class) != null, 10000));
        View guide = main.findViewById(R.id.view1);
        if (guide != null) {
            guide.performClick(); // the first-run guide is tapped away
        }
        // The first wait may have ended on the guide alone, so the dialog is awaited again once
        // the guide has been tapped away.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, AdsImageDialog.class) != null, 10000));
        AdsImageDialog layer = ProgramStart.findFragment(main, AdsImageDialog.class);
        layer.getView().findViewById(R.id.imgAds).performClick();

        Intent page = ProgramStart.awaitStarted(main, WebViewActivity.class);
        assertNotNull(page);
        assertEquals("https://comic.example/turntable", page.getStringExtra("webUrl"));
    }
}
