/*
 * Follows a read chapter from the reader into the server's history. A guest logs in, the history
 * is confirmed empty, and ReaderActivity opens comic 104 at chapter 10402. Closing every screen
 * stands for leaving the reader. history() queries the server afresh on each call, so the test can
 * poll it until the record arrives and then compare its fields.
 */
package com.sina.anime.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sina.anime.ApiCall;
import com.sina.anime.StandIn;
import com.sina.anime.bean.user.BrowsingListBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.ReaderJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ComicApi;

/**
 * Upload reading records: leaving the reader saves the read chapter through ReadStatistics
 * (comic/readlog/add); the server then lists it in the reading history and the local record is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadRecordUploadJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    static BrowsingListBean history() {
        // The anonymous ApiCall sends the request from its instance initializer, passing itself as
        // the callback, and await blocks until page 1 of the history returns.
        return new ApiCall<BrowsingListBean>() {{ new ComicApi(null).getReadHistory(this, 1); }}.await().data;
    }

    @Test
    public void readChapterReachesTheServerHistory() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // An empty history at the start means the record checked later can only come from this
        // test.
        assertTrue(history().readHistoryList.isEmpty());

        ReaderActivity reader = StandIn.launch(ReaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReaderActivity.class).putExtra(ReaderActivity.KEY_COMIC_ID, "104").putExtra(ReaderActivity.KEY_CHAPTER_ID, "10402"));
        // Waiting for chapter 10402 to be among the reader's pages ensures there is a read to save
        // before the reader closes.
        assertTrue(StandIn.waitUntil(() -> ReaderJobTest.pages(reader).contains("10402"), 10000));
        StandIn.closeAll(); // the user leaves the reader

        assertTrue(StandIn.waitUntil(() -> !history().readHistoryList.isEmpty(), 10000));
        BrowsingBean read = history().readHistoryList.get(0);
        assertEquals("104", read.comic_id);
        assertEquals("10402", read.history_chapter_id);
        assertEquals("第2话 旧港", read.history_chapter_name);
        assertTrue(StandIn.waitUntil(() -> ReadStatistics.listAll(ReadStatistics.class).isEmpty(), 5000));
    }
}
