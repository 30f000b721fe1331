/*
 * Signs a registered phone user out from Settings through the "exit" confirm dialog, then checks
 * that the app falls back to a guest. It then logs the same number back in and has the server end
 * every session. It checks that the user_info call fails with code 10 and that the phone login is
 * gone by the time the call returns.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.anime.ApiCall;
import com.sina.anime.PhoneUser;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.dialog.NormalDialog;
import com.tortetor.common.db.UserBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;

/**
 * Log out: Settings "sign out" confirmed ends the phone login and falls back to a guest; when the
 * server ends the session (code 10) the app logs the phone user out by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    private static final String PHONE = "13800000029";

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void signOutAndForcedLogoutOnCookieExpiry() {
        PhoneUser.register(PHONE);
        SettingActivity settings = StandIn.launch(SettingActivity.class, null);
        // Advancing the main looper 800 ms lets the screen settle and moves the tap outside the
        // app's 700 ms tap window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        settings.findViewById(R.id.textSignOut).performClick();
        // idle runs the queued fragment transaction, so the confirm dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        NormalDialog confirm = (NormalDialog) settings.getSupportFragmentManager().findFragmentByTag("exit");
        assertNotNull(confirm);
        // btn1 is the confirming button of the dialog: Settings finishes and the phone login ends.
        confirm.getView().findViewById(R.id.btn1).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(LoginHelper.isTelLogin());
        assertTrue(StandIn.waitUntil(LoginHelper::isGuestLogin, 10000));

        PhoneUser.login(PHONE);
        // The server is taken again here only to end every session, so the phone login just made
        // is no longer valid.
        StandIn.server().expireSessions();
        ApiCall<UserBean> info = new ApiCall<>();
        new UserApi(null).getUserInfo(info);
        // The forced logout has already happened by the time await returns, which is why the next
        // check follows directly with no wait.
        assertEquals(10, info.await().error.code);
        assertFalse(LoginHelper.isTelLogin());
    }
}
