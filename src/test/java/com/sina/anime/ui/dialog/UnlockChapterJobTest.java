package com.sina.anime.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.ReaderActivity;
import com.sina.anime.ui.activity.ReaderJobTest;
import com.tortetor.common.bean.app.ObjectBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.rentarex.WelfareRequest;

/**
 * Unlock a locked chapter: the reader offers the lock dialog; 20 walnuts unlock comic 101's
 * chapter 5, and a reward video unlocks comic 103's ad-locked chapter 4; each then shows its pages.
 * The video took the stamina the next ad unlock needs: chapter 5's offers to buy stamina instead.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockChapterJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** Opens the reader at a locked chapter and returns its lock dialog. */
    static ComicShareLockDialog[] openLocked(ReaderActivity[] reader, String comicId, String chapterId) {
        reader[0] = StandIn.launch(ReaderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReaderActivity.class).putExtra(ReaderActivity.KEY_COMIC_ID, comicId).putExtra(ReaderActivity.KEY_CHAPTER_ID, chapterId));
        ComicShareLockDialog[] dialog = new ComicShareLockDialog[1];
        assertTrue("lock dialog", StandIn.waitUntil(() -> (dialog[0] = ProgramStart.findFragment(reader[0], ComicShareLockDialog.class)) != null, 10000));
        assertTrue(ReaderJobTest.pages(reader[0]).isEmpty());
        return dialog;
    }

    @Test
    public void walnutsAndRewardVideoUnlock() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        assertNull(new ApiCall<ObjectBean>() {{ new WelfareRequest(null).exchangeCode("GIFT-100", this); }}.await().error);

        ReaderActivity[] reader = new ReaderActivity[1];
        ComicShareLockDialog dialog = openLocked(reader, "101", "10105")[0];
        TextView walnut = dialog.getView().findViewById(R.id.walnutLock);
        assertTrue(StandIn.waitUntil(() -> "花费20核桃 免广告看本章".contentEquals(walnut.getText()), 10000));
        walnut.performClick();
        assertTrue(StandIn.waitUntil(() -> ReaderJobTest.pages(reader[0]).contains("10105 10105 10105 10105"), 10000));
        assertEquals("10105", reader[0].getCurChapterId());
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() == 110 - 20, 10000));

        StandIn.waitUntil(() -> false, 1000); // past the fast-click window
        dialog = openLocked(reader, "103", "10304")[0];
        dialog.getView().findViewById(R.id.adLock).performClick(); // stamina checked, then the reward video plays
        assertTrue(StandIn.waitUntil(() -> ReaderJobTest.pages(reader[0]).contains("10304 10304 10304 10304"), 10000));
        assertEquals("10304", reader[0].getCurChapterId());

        StandIn.waitUntil(() -> false, 1000); // past the fast-click window
        ComicShareLockDialog next = openLocked(reader, "103", "10305")[0];
        next.getView().findViewById(R.id.adLock).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(reader[0], PhysicalStrengthDialog.class) != null, 10000));
    }
}
