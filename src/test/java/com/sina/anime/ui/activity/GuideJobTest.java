package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.fragment.GuideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8 new-user guide: the guide pages swipe through; a tap on the last page closes it with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void swipeToTheLastPageAndTapToClose() {
        Activity host = StandIn.launch(AboutActivity.class, null);
        GuideActivity.launch(host);
        Intent intent = ProgramStart.awaitStarted(host, GuideActivity.class);
        GuideActivity guide = StandIn.launch(GuideActivity.class, intent);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        page(guide, 0).findViewById(R.id.guide_image).performClick(); // not the last page: stays
        assertFalse(guide.isFinishing());
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            StandIn.waitUntil(() -> false, 200);
        }
        page(guide, 2).findViewById(R.id.guide_image).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
    }

    private static android.view.View page(GuideActivity guide, int position) {
        for (androidx.fragment.app.Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFragment && f.getArguments().getInt("postion") == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }
}
