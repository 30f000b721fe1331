package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.widget.reader.footer.ListReaderFooter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Read a chapter: the list reader opens a comic at its first chapter and shows that chapter's
 * pages from comic_play; the footer's next button goes on to the next chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** Chapter ids of the reader's page rows (row type 0), in order. */
    public static String pages(ReaderActivity reader) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < reader.mAdapter.getCount(); i++) {
            if (reader.mAdapter.getItemViewType(i) == 0) ids.append(reader.mAdapter.getChapterId(i)).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void readsTheFirstChapterThenTheNext() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        ReaderActivity reader = StandIn.launch(ReaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReaderActivity.class).putExtra(ReaderActivity.KEY_COMIC_ID, "102")); // as ReaderActivity.start(ctx, "102")

        assertTrue(StandIn.waitUntil(() -> !pages(reader).isEmpty(), 10000));
        assertTrue(pages(reader).startsWith("10201 10201 10201 10201")); // the next chapter may be preloaded below
        assertEquals("10201", reader.getCurChapterId());

        int end = 0;
        while (reader.mAdapter.getItemViewType(end) != 1) end++;
        reader.mListView.setSelection(end - 1); // scrolled down to the chapter's last page, its footer below
        StandIn.waitUntil(() -> false, 300);
        ListReaderFooter footer = null;
        for (int i = 0; i < reader.mListView.getChildCount(); i++) {
            View row = reader.mListView.getChildAt(i);
            if (row instanceof ListReaderFooter && "10201".equals(((ListReaderFooter) row).mChapterId)) footer = (ListReaderFooter) row;
        }
        assertNotNull("chapter footer shown", footer);
        footer.findViewById(R.id.btnNext).performClick();
        assertEquals("10201", reader.getCurChapterId());
        assertTrue(StandIn.waitUntil(() -> "10202".equals(reader.getCurChapterId()), 10000));
        int top = reader.mListView.getFirstVisiblePosition();
        assertEquals("10202", reader.mAdapter.getChapterId(top)); // the next chapter's first page on screen
        assertEquals(0, reader.mAdapter.getItemData(top).getSectionBeanPosition());
    }
}
