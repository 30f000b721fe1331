/*
 * Tests the chapter list both ways it is opened. The reader, logged in as a guest, starts
 * ChapterListActivity for a result. The test launches that request, clicks the row whose title has
 * "风暴", and checks that the list returns chapter 10203. That result is then delivered back to the
 * reader. The second test opens the list with only a comic id and expects it to load the chapters
 * itself.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pick a chapter: the reader's chapter-list button opens ChapterListActivity; picking a
 * chapter returns it and the reader shows that chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterListJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void pickedChapterOpensInTheReader() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        ReaderActivity reader = StandIn.launch(ReaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReaderActivity.class).putExtra(ReaderActivity.KEY_COMIC_ID, "102"));
        // The reader has loaded comic 102 once its first row holds chapter 10201, so the list
        // button has data to pass on.
        assertTrue(StandIn.waitUntil(() -> "10201".equals(reader.mAdapter.getChapterId(0)), 10000));

        // A condition that is never true makes `waitUntil` simply let 1000 ms pass.
        StandIn.waitUntil(() -> false, 1000); // past the app's fast-click guard
        reader.mMenuView.findViewById(R.id.reader_btn_list).performClick();
        // Returns null when no activity was started for a result, which the next assertion
        // catches.
        ShadowActivity.IntentForResult request = shadowOf(reader).getNextStartedActivityForResult();
        assertNotNull(request);
        ChapterListActivity list = StandIn.launch(ChapterListActivity.class, request.intent);
        // "共4话" means "4 chapters in total", shown right after launch with no wait.
        assertTrue(ProgramStart.texts(list).contains("共4话"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The result is ignored: the loop below scans whatever rows are laid out, and the null
        // check on `third` fails if the right row is missing.
        StandIn.waitUntil(() -> rows.getChildCount() >= 4, 5000);
        View third = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tvTitle);
            // With several titles containing "风暴", the last laid-out one is kept.
            if (name != null && name.getText().toString().contains("风暴")) third = rows.getChildAt(i);
        }
        assertNotNull("chapter 3 listed", third);
        third.performClick();

        // Clicking a row finishes the list at once, with no network wait.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("10203", ((ChapterBean) picked.getSerializableExtra("chapter")).chapter_id);
        shadowOf(reader).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertTrue(StandIn.waitUntil(() -> "10203".equals(reader.getCurChapterId()), 10000));
        // Besides the current chapter id, the reader's list must have scrolled so that 10203 is
        // the first visible row.
        assertEquals("10203", reader.mAdapter.getChapterId(reader.mListView.getFirstVisiblePosition()));
    }

    @Test
    public void listOpenedWithOnlyTheComicIdFetchesTheChapters() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // Only "objId" is set, with no chapter data in the intent, so the "共4话" count can come
        // only from the list's own fetch.
        ChapterListActivity list = StandIn.launch(ChapterListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChapterListActivity.class).putExtra("objId", "102"));
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(list).contains("共4话"), 10000));
    }
}
