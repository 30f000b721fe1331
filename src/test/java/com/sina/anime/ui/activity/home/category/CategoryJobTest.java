/*
 * Checks the category browser in its two modes, chosen by the "isEndActivity" extra. In the full
 * mode the grid must first list all four comics; tapping a category cell must then narrow the list
 * and update the title. The finished-series mode must list only finished comics. The tall screen
 * set in @Config lets the RecyclerView bind every row at once, so their texts can be read without
 * scrolling.
 */
package com.sina.anime.ui.activity.home.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Browse by category and finished series: the category grid lists every comic, picking a
 * category narrows it; the finished-series screen lists only finished comics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CategoryJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * A fresh list is built on every call, so polling sees the current rows rather than a stale
     * copy.
     */
    private static List<String> listed(HomeCategoryActivity screen) {
        List<String> out = new ArrayList<>();
        StandIn.texts(screen.findViewById(R.id.rv_category_list), out);
        return out;
    }

    private static View cell(HomeCategoryActivity screen, String name) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case, and only
        // inside the category bar; the first match is taken, and null makes the caller's click
        // throw.
        screen.findViewById(R.id.rv_cate_list).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void pickACategoryAndBrowseFinishedSeries() {
        StandIn.server();
        HomeCategoryActivity all = StandIn.launch(HomeCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeCategoryActivity.class).putExtra("isEndActivity", false).putExtra("locationName", ""));
        // containsAll requires every one of the four comics, so a partial first page keeps the
        // poll going.
        assertTrue(StandIn.waitUntil(() -> listed(all).containsAll(List.of("星海少年", "雨后的告白", "迷雾侦探社", "猫咪食堂")), 10000));

        cell(all, "恋爱").performClick();
        // The filter is checked both ways: the romance comic stays and 星海少年 leaves, so an
        // unchanged list cannot pass.
        assertTrue(StandIn.waitUntil(() -> listed(all).contains("雨后的告白") && !listed(all).contains("星海少年"), 10000));
        assertTrue(((TextView) all.findViewById(R.id.now_title)).getText().toString().contains("恋爱"));

        HomeCategoryActivity end = StandIn.launch(HomeCategoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                HomeCategoryActivity.class).putExtra("isEndActivity", true).putExtra("locationName", ""));
        assertTrue(StandIn.waitUntil(() -> listed(end).contains("雨后的告白"), 10000));
        // After the poll, a comic that is not finished must still be absent.
        assertFalse(listed(end).contains("星海少年"));
    }
}
