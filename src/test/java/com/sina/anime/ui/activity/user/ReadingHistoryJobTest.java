/*
 * Logs in a guest against the StandIn server and posts two read records through ComicApi. It then
 * opens BrowsingActivity and polls until both titles render, and compares the local recent-read
 * list, read through recent(), with the expected order. Edit mode, the row, the delete button and
 * the NormalDialog confirm are clicked in that order, with short waits between clicks. The result
 * is checked on the screen, in the recent reads and by a fresh getReadHistory query. Login is
 * awaited before any API call is made.
 */
package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.recommend.common.LocationBean;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.bean.user.BrowsingListBean;
import com.sina.anime.control.RecentReadeManager;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.NormalDialog;
import com.tortetor.common.bean.app.ObjectBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.api.ComicApi;

/**
 * Reading history: the comics the server has read records for are listed with the chapter
 * read, and synced into the recent reads; deleting one in edit mode removes it on the server, on
 * screen and from the recent reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingHistoryJobTest {

    @After
    public void tearDown() {
        // Runs after each test, so nothing one test launched through StandIn is left open for the
        // next.
        StandIn.closeAll();
    }

    /**
     * Reads up to 10 entries from RecentReadeManager and formats each as title/chapter name, so
     * one assertEquals on toString() checks both content and order.
     */
    static List<String> recent() {
        List<String> names = new ArrayList<>();
        for (RecommendBean bean : RecentReadeManager.getManger().getList(10, new LocationBean())) {
            names.add(bean.title + "/" + bean.mExtraBean.chapter_name);
        }
        return names;
    }

    @Test
    public void historyListedSyncedAndDeleted() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // await blocks until the read log is stored, so the screen launched next already finds
        // chapters 10102 and 10401 on the server.
        new ApiCall<ObjectBean>() {{ new ComicApi(null).addReadLog("[{\"chapter_id\":\"10102\",\"image_no\":2,\"read_num\":4},"
                + "{\"chapter_id\":\"10401\",\"image_no\":1,\"read_num\":4}]", this); }}.await(); // read on another device

        BrowsingActivity screen = StandIn.launch(BrowsingActivity.class, new Intent(RuntimeEnvironment.getApplication(), BrowsingActivity.class));
        // The recent reads are checked only after both titles show, because they are filled as the
        // screen loads the history.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("星海少年") && ProgramStart.texts(screen).contains("猫咪食堂"), 10000));
        // 猫咪食堂 (comic 104, chapter 10401) comes first even though its record was posted second.
        assertEquals("[猫咪食堂/第1话 启程, 星海少年/第2话 旧港]", recent().toString());

        screen.findViewById(R.id.toolbarMenuImg).performClick(); // edit mode
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.waitUntil(() -> false, 1000); // past the fast-click window
        View star = null;
        // Only rows attached to the RecyclerView are scanned; a child without text_title, or with
        // another title, is skipped, and star stays null when no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null && "星海少年".contentEquals(title.getText())) star = list.getChildAt(i);
        }
        assertNotNull(star);
        star.performClick();
        StandIn.waitUntil(() -> false, 1000);
        // With one row selected, the delete button reads 删除(1), which confirms the selection took
        // effect before deleting.
        assertTrue(ProgramStart.texts(screen).contains("删除(1)"));
        screen.findViewById(R.id.tvDel).performClick();
        // A short wait lets the confirm dialog attach before findFragment looks it up; btn1 is the
        // button that goes ahead with the delete.
        StandIn.waitUntil(() -> false, 300);
        ProgramStart.findFragment(screen, NormalDialog.class).getView().findViewById(R.id.btn1).performClick();

        // The test polls until the deleted title is gone, then checks that the other comic is
        // still shown.
        assertTrue(StandIn.waitUntil(() -> !ProgramStart.texts(screen).contains("星海少年"), 10000));
        assertTrue(ProgramStart.texts(screen).contains("猫咪食堂"));
        assertEquals("[猫咪食堂/第1话 启程]", recent().toString());
        // Page 1 of the server history is queried directly, so the delete is proven on the server
        // and not only on screen; only comic 104 should remain.
        BrowsingListBean server = new ApiCall<BrowsingListBean>() {{ new ComicApi(null).getReadHistory(this, 1); }}.await().data;
        assertEquals(1, server.readHistoryList.size());
        assertEquals("104", server.readHistoryList.get(0).comic_id);
    }
}
