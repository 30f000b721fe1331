package com.sina.anime.ui.activity;

import static org.junit.Assert.assertTrue;

import com.sina.anime.StandIn;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.fragment.SlideFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Developer / leftover screens: nothing in the app opens TestActivity or SlideFragment; opened
 * by hand, the test screen shows and the side-drawer panel asks a logged-out user to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class DevScreensJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void testScreenHostsTheSideDrawerPanel() {
        StandIn.server();
        TestActivity screen = StandIn.launch(TestActivity.class, null);
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SlideFragment.newInstance()).commitNow();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("点我登录"), 5000));
    }
}
