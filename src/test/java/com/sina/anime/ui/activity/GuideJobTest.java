/*
 * Follows the first launch from the splash, through the privacy dialog, to the guide. It then
 * drives the guide by hand, feeds its result back to the splash and waits for the main screen.
 * After closing everything, it launches the splash a second time. It collects every activity that
 * launch starts and checks that the guide never appears. The page helper finds each guide page
 * through the argument its fragment was created with.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;
import com.sina.anime.ui.fragment.GuideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * New-user guide: a first launch goes from the splash to the guide; its pages swipe through, a
 * tap on the last page closes it with RESULT_OK and the splash goes on to the main screen. A second
 * launch skips the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void swipeToTheLastPageAndTapToClose() {
        StandIn.server();
        StandIn.grantStartPermissions();
        SplashActivity host = StandIn.launch(SplashActivity.class, null);
        // On a first launch the privacy dialog is shown, and the splash only goes on after its
        // btn2 is tapped.
        ProgramStart.findFragment(host, FirstPrivacyConfirmDialog.class).getView().findViewById(R.id.btn2).performClick();
        Intent intent = ProgramStart.awaitStarted(host, GuideActivity.class);
        assertNotNull("first launch opens the guide", intent);
        // Robolectric only records the intent the splash started, so the guide is launched here
        // from that recorded intent.
        GuideActivity guide = StandIn.launch(GuideActivity.class, intent);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        assertNotNull("page art", ((ImageView) page(guide, 0).findViewById(R.id.imgBg)).getDrawable());
        page(guide, 0).findViewById(R.id.guide_image).performClick(); // not the last page: stays
        assertFalse(guide.isFinishing());
        // Pages 1 and 2 are selected in turn, with 200 ms after each, so that the last page's
        // fragment exists before page(guide, 2) looks for it.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            StandIn.waitUntil(() -> false, 200);
        }
        page(guide, 2).findViewById(R.id.guide_image).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The guide ran apart from the splash, so its RESULT_OK is delivered to the splash by
        // hand, which is what lets the splash go on.
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, null);
        assertNotNull("then the main screen", ProgramStart.awaitStarted(host, MainActivity.class));

        // Closing everything makes the next splash a fresh launch, while the record that the guide
        // was already seen stays behind.
        StandIn.closeAll();
        SplashActivity again = StandIn.launch(SplashActivity.class, null);
        StringBuilder started = new StringBuilder();
        assertTrue(StandIn.waitUntil(() -> {
            // Each poll drains every intent recorded since the last poll and appends its
            // component, so a guide start before the main screen would still be in the buffer.
            for (Intent next; (next = shadowOf(again).getNextStartedActivity()) != null; ) {
                started.append(next.getComponent());
            }
            return started.indexOf("MainActivity") >= 0;
        }, 15000));
        assertEquals("a second launch skips the guide", -1, started.indexOf("GuideActivity"));
    }

    /**
     * Searches the attached fragments for the GuideFragment whose "postion" argument equals
     * position. A missing page throws AssertionError, so the test fails with a clear message
     * instead of a null pointer.
     */
    private static android.view.View page(GuideActivity guide, int position) {
        for (androidx.fragment.app.Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFragment && f.getArguments().getInt("postion") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }
}
