/*
 * Checks the message inbox for a guest: three unread notices, listed newest first, which the
 * server marks read once they have been shown. The unread count is read through UserApi before the
 * inbox opens and again after every notice has been scrolled into view. The screen is started from
 * the main screen and built from the intent it started. Finally, tapping the comic-update notice
 * must start the comic detail screen.
 */
package com.sina.anime.ui.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.msg.MyUnReadMessageNumberBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.widget.xrv.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;

/**
 * Messages inbox: three unread notices are listed newest first and count as read once shown;
 * a comic-update notice opens the comic.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void listsNoticesAndOpensTheUpdatedComic() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        ApiCall<MyUnReadMessageNumberBean> before = new ApiCall<>();
        new UserApi(null).getUnreadNoticeCount(before);
        // The count is taken before the inbox opens, so the later 0 can only come from the screen
        // showing the notices.
        assertEquals(3, before.await().data.notice);

        MainActivity main = StandIn.launch(MainActivity.class, null); // opened from the main screen's Mine tab
        MyInkMessageActivity.start(main);
        MyInkMessageActivity screen = StandIn.launch(MyInkMessageActivity.class,
                ProgramStart.awaitStarted(main, MyInkMessageActivity.class));
        XRecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("你追的《星海少年》更新了"), 10000));
        // Newest first: the comic-update notice must come above the new-series notice.
        assertTrue(ProgramStart.texts(screen).indexOf("你追的《星海少年》更新了")
                < ProgramStart.texts(screen).indexOf("迷雾侦探社上新"));
        // Rows are bound only when on screen; position 3, counting the refresh header, brings the
        // oldest notice into view so all three have been shown.
        list.scrollToPosition(3); // the oldest, further down
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("欢迎来到漫画世界"), 2000));
        list.scrollToPosition(0);
        // A short pause after scrolling back lets the top rows be laid out again for the tap
        // below.
        StandIn.waitUntil(() -> false, 200);

        ApiCall<MyUnReadMessageNumberBean> after = new ApiCall<>();
        new UserApi(null).getUnreadNoticeCount(after);
        // 3 unread before and 0 after, with no tap on any notice, shows that showing them was
        // enough.
        assertEquals(0, after.await().data.notice);

        list.getChildAt(2).performClick(); // 迷雾侦探社上新 (row 0 is the refresh header)
        assertNotNull(ProgramStart.awaitStarted(screen, ComicDetailActivity.class));
    }
}
