/*
 * Drives MainActivity with a fresh guest login until NewUserFlopDialog is on screen, then either
 * draws a card or closes and gives up. Before and after, it reads the guest's walnut total from
 * the server through UserApi. mainWithFlopDialog dismisses every other start-up BaseDialog on the
 * way, and tearDown destroys the launched activities so the next test starts with empty app
 * singletons.
 */
package com.sina.anime.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NewUserFlopDialog;
import com.sina.anime.ui.dialog.NewUserLotteryConfirmDialog;
import com.tortetor.common.db.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;

/**
 * New-user share lottery: the flip-card dialog on the main screen; a card drawn credits its
 * walnuts, a draw given up credits nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserShareLotteryJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void drawingACardCreditsThePrize() {
        MainActivity main = mainWithFlopDialog();
        NewUserFlopDialog flop = ProgramStart.findFragment(main, NewUserFlopDialog.class);
        View close = flop.getView().findViewById(R.id.iv_close);
        long before = walnuts();
        flop.getView().findViewById(R.id.card3).performClick();
        // The wait needs the total to equal before + 5 exactly, and each check is a fresh
        // user-info request to the server.
        assertTrue(StandIn.waitUntil(() -> walnuts() == before + 5, 10000));
        // The condition is never true, so this only runs the looper for 3 seconds and its result
        // is ignored.
        StandIn.waitUntil(() -> false, 3000); // the other cards turn over
        // close was looked up before the draw, and after a draw the dialog must go away within 3
        // seconds with no confirm step.
        close.performClick(); // drawn: closes without asking to stay
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, NewUserFlopDialog.class) == null, 3000));
    }

    @Test
    public void givingTheDrawUpCreditsNothing() {
        MainActivity main = mainWithFlopDialog();
        NewUserFlopDialog flop = ProgramStart.findFragment(main, NewUserFlopDialog.class);
        long before = walnuts();
        // Closing before any draw opens NewUserLotteryConfirmDialog on top instead of removing the
        // flop dialog.
        flop.getView().findViewById(R.id.iv_close).performClick(); // not drawn: asks to stay
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, NewUserLotteryConfirmDialog.class) != null, 3000));
        ProgramStart.findFragment(main, NewUserLotteryConfirmDialog.class).getView().findViewById(R.id.btn2).performClick(); // gives up
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, NewUserFlopDialog.class) == null, 3000));
        // Passes only if the total stays the same for the whole 3 seconds; any change within that
        // time makes waitUntil return true.
        assertFalse(StandIn.waitUntil(() -> walnuts() != before, 3000));
    }

    /** A new guest's main screen, showing the flip-card dialog with its cards shuffled and ready. */
    private static MainActivity mainWithFlopDialog() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        MainActivity main = StandIn.launch(MainActivity.class, null);
        // Either the guide or a dialog ends this wait, since the guide appears only once per
        // install; its result is not asserted.
        StandIn.waitUntil(() -> main.findViewById(R.id.view1) != null || shownDialog(main) != null, 10000);
        if (main.findViewById(R.id.view1) != null) {
            main.findViewById(R.id.view1).performClick(); // the first-run guide (once per install) is tapped away
        }
        // The main screen's other start-up dialogs (child mode, gifts, turntable) come first: closed.
        for (int i = 0; i < 6 && ProgramStart.findFragment(main, NewUserFlopDialog.class) == null; i++) {
            // Up to six rounds, ending early once the flop dialog exists: each round waits up to 5
            // seconds for an undismissed BaseDialog and dismisses it unless it is the flop dialog.
            StandIn.waitUntil(() -> shownDialog(main) != null, 5000);
            BaseDialog shown = shownDialog(main);
            if (shown != null && !(shown instanceof NewUserFlopDialog)) {
                shown.dismiss();
            }
        }
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, NewUserFlopDialog.class) != null, 5000));
        NewUserFlopDialog flop = ProgramStart.findFragment(main, NewUserFlopDialog.class);
        View close = flop.getView().findViewById(R.id.iv_close);
        // The close icon turns visible only after the cards are shuffled, so the caller can tap at
        // once.
        assertTrue(StandIn.waitUntil(() -> close.getVisibility() == View.VISIBLE, 10000)); // shuffled, ready
        return main;
    }

    /**
     * Returns the first BaseDialog in the fragment manager's list that is not yet dismissed, or
     * null when there is none.
     */
    private static BaseDialog shownDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && !((BaseDialog) f).isDismissed()) {
                return (BaseDialog) f;
            }
        }
        return null;
    }

    /**
     * Blocks until the server answers; on an error answer data stays null, so this throws a
     * NullPointerException instead of returning a count.
     */
    private static long walnuts() {
        ApiCall<UserBean> me = new ApiCall<>();
        new UserApi(null).getUserInfo(me);
        return me.await().data.userWalnutNumber;
    }
}
