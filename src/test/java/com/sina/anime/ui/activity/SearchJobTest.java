/*
 * Searches by keyword on the search screen and checks the results, a tap opening the comic's
 * detail page, the empty notice and the saved history. results collects the text of the result
 * fragment only while it is showing, so stale results don't count. rowOf climbs from a matching
 * text view up to its list row. The second test fills the history with 20 words and searches one
 * of them again, then checks the size and the first entry.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.control.database.SearchHistoryDBManager;
import com.sina.anime.db.SearchHistoryItem;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.fragment.search.SearchHomeFragment;
import com.sina.anime.ui.fragment.search.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search comics by keyword: typing a word lists the matching comics and a tap opens one;
 * a word nothing matches shows the empty notice; a searched word is kept in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Returns an empty list when the result fragment is missing, has no view yet, or is hidden
     * behind the landing page.
     */
    private static List<String> results(SearchActivity screen) {
        List<String> out = new ArrayList<>();
        SearchResultFragment result = ProgramStart.findFragment(screen, SearchResultFragment.class);
        if (result != null && result.getView() != null && !result.isHidden()) {
            StandIn.texts(result.getView(), out);
        }
        return out;
    }

    /** The list row showing the text. */
    static View rowOf(View list, String text) {
        // findViewsWithText matches text containing the query, ignoring case. The first match is
        // used, and an empty match list throws IndexOutOfBoundsException.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Climbing until the parent is the RecyclerView yields the item view itself, which is the
        // view whose click opens the detail page.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void keywordFindsMatchesOrSaysNoneAndIsKept() {
        StandIn.server();
        SearchActivity screen = StandIn.launch(SearchActivity.class, null);
        EditText input = screen.findViewById(R.id.editText);

        // Setting the text is enough to start the search: the wait follows with no key press.
        input.setText("侦探");
        assertTrue(StandIn.waitUntil(() -> results(screen).contains("迷雾侦探社"), 10000));
        assertFalse(results(screen).contains("星海少年"));
        // The keyboard's search action is what saves the word, not typing alone.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key keeps the word
        rowOf(ProgramStart.findFragment(screen, SearchResultFragment.class).getView(), "迷雾侦探社").performClick();
        Intent detail = ProgramStart.awaitStarted(screen, ComicDetailActivity.class);
        assertNotNull(detail);
        // The matching comic opens its detail page with comic id "103".
        assertEquals("103", detail.getStringExtra("COMIC_ID"));

        // A word that matches nothing replaces the earlier results with the empty notice.
        input.setText("不存在的漫画");
        assertTrue(StandIn.waitUntil(() -> results(screen).contains("未搜索到任何相关内容"), 10000));
        assertFalse(results(screen).contains("迷雾侦探社"));

        // The delete icon brings back the landing page, where the history is shown.
        screen.findViewById(R.id.imgDelete).performClick(); // back to the landing page and its history
        List<String> home = new ArrayList<>();
        assertTrue(StandIn.waitUntil(() -> {
            // The list is cleared on each poll so that texts from earlier polls don't pile up.
            home.clear();
            StandIn.texts(ProgramStart.findFragment(screen, SearchHomeFragment.class).getView(), home);
            return home.contains("侦探");
        }, 5000));
    }

    @Test
    public void searchingAKeptWordAgainKeepsTheOldestWord() {
        StandIn.server();
        // The twenty distinct words "词0" to "词19" fill the history completely.
        for (int i = 0; i < 20; i++) {
            SearchHistoryDBManager.updateSearchHistoryList("词" + i);
        }
        SearchHistoryDBManager.updateSearchHistoryList("词5"); // the history is full, the word is in it
        List<SearchHistoryItem> kept = SearchHistoryItem.listAll(SearchHistoryItem.class);
        // Searching a word already kept in a full history adds no entry and drops none. The size
        // stays 20, and "词0" is still first in listAll's order.
        assertEquals(20, kept.size());
        assertEquals("词0", kept.get(0).getSearchContent());
    }
}
