/*
 * Opens MainActivity on a 360x2400 dp screen and searches the window's view tree for a visible
 * TabRankView. The strip's names are read by collecting every text under the card's RecyclerView
 * and keeping only the four known titles, in order. The test then clicks the tab whose texts
 * include 新作榜 and polls until that order appears. shownTabs runs again on each read, so the card
 * is found afresh after it is redrawn.
 */
package com.sina.anime.ui.fragment.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.view.TabRankView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recommend feed's rank strip: a tap on 新作榜 loads that rank and the strip shows its order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class RecommendRankJobTest {
    /**
     * Filters the texts under the strip, so labels and other strings drop out and only these
     * titles count.
     */
    private static final List<String> COMICS = List.of("星海少年", "雨后的告白", "迷雾侦探社", "猫咪食堂");

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void rankTabRedrawsTheStripInTheNewOrder() {
        StandIn.server();
        MainActivity main = StandIn.launch(MainActivity.class, null);
        TabRankView[] tabs = new TabRankView[1];
        // The one-element array carries the found view out of the lambda; the strip counts as
        // ready once it has three tabs.
        assertTrue(StandIn.waitUntil(() -> (tabs[0] = shownTabs(main.getWindow().getDecorView())) != null
                && tabs[0].getChildCount() == 3, 10000));
        // The order shown before any tab is clicked.
        assertEquals(List.of("星海少年", "雨后的告白", "迷雾侦探社", "猫咪食堂"), strip(main));

        View newRank = null;
        for (int i = 0; i < tabs[0].getChildCount(); i++) {
            if (texts(tabs[0].getChildAt(i)).contains("新作榜")) {
                newRank = tabs[0].getChildAt(i);
            }
        }
        assertNotNull(newRank);
        newRank.performClick();
        // The order expected once the 新作榜 rank has loaded.
        List<String> byDate = List.of("猫咪食堂", "迷雾侦探社", "星海少年", "雨后的告白");
        assertTrue(StandIn.waitUntil(() -> strip(main).equals(byDate), 10000));
    }

    /** The comic names the rank card's strip shows, in order (the card as it is drawn now). */
    private static List<String> strip(MainActivity main) {
        // The tab strip's parent is taken as the rank card, and the card's recyclerView holds the
        // strip.
        View card = (View) shownTabs(main.getWindow().getDecorView()).getParent();
        List<String> names = new ArrayList<>();
        for (String text : texts(card.findViewById(R.id.recyclerView))) {
            if (COMICS.contains(text)) {
                names.add(text);
            }
        }
        return names;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        StandIn.texts(view, out);
        return out;
    }

    /**
     * Depth-first search that returns the first TabRankView whose own visibility is VISIBLE;
     * parents' visibility is not checked, a hidden TabRankView is searched through rather than
     * returned, and null comes back when nothing matches.
     */
    private static TabRankView shownTabs(View view) {
        if (view instanceof TabRankView && view.getVisibility() == View.VISIBLE) {
            return (TabRankView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabRankView found = shownTabs(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
