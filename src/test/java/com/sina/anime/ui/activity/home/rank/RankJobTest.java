/*
 * Checks the ranking screen, whose tabs come from the server, and the comics each tab lists. The
 * test waits for the pager adapter, then checks the tab count and the first title. It reads each
 * tab's list through the HomeRankFragment whose "pageCnName" argument equals that tab's title. The
 * tall screen set in @Config lets the list bind all its rows at once.
 */
package com.sina.anime.ui.activity.home.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.ui.fragment.home.rank.HomeRankFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rankings: one tab per rank list from the server; each tab lists its ranked comics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RankJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private static List<String> listed(HomeRankActivity screen, int tab) {
        List<String> out = new ArrayList<>();
        // The pager keeps several tab fragments alive, so the right one is picked by matching its
        // "pageCnName" argument to the title of the requested tab.
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeRankFragment && f.getArguments().getString("pageCnName").equals(
                    ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getPageTitle(tab).toString())) {
                // Every fragment whose name matches adds its texts; if none matches yet, the empty
                // list makes the caller keep polling.
                StandIn.texts(((HomeRankFragment) f).mRankList, out);
            }
        }
        return out;
    }

    @Test
    public void tabsListTheRankedComics() {
        StandIn.server();
        HomeRankActivity screen = StandIn.launch(HomeRankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeRankActivity.class).putExtra("locationName", "排行榜"));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertTrue(StandIn.waitUntil(() -> pager.getAdapter() != null, 10000));
        // Three lists come from the server; the adapter exists only after they arrive, hence the
        // wait above.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("人气榜", pager.getAdapter().getPageTitle(0).toString());

        assertTrue(StandIn.waitUntil(() -> listed(screen, 0).contains("星海少年"), 10000));
        List<String> hot = listed(screen, 0);
        // If 雨后的告白 were absent its index would be -1 and the order check would fail, so both
        // comics must be listed.
        assertTrue(hot.indexOf("星海少年") < hot.indexOf("雨后的告白")); // most read first

        // Selecting tab 2 makes the pager create or keep that fragment, so its list can load.
        pager.setCurrentItem(2); // 完结榜
        assertTrue(StandIn.waitUntil(() -> listed(screen, 2).contains("雨后的告白"), 10000));
        assertFalse(listed(screen, 2).contains("星海少年"));
    }
}
