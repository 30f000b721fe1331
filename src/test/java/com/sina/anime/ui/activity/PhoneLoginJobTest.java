/*
 * Drives the login screen for one number through three stages: registering with an SMS code, a
 * wrong password, and resetting the password through "forgot password". openLoginAndEnterPhone
 * opens the screen and submits the number. The number's state on the server then decides which
 * fragment comes next: the register page for a new number, the password page for a known one. SMS
 * codes are read from the server's record instead of a real message. type sets field text
 * directly, and click spaces each tap apart.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.fragment.login.LoginFindPasswordFragment;
import com.sina.anime.ui.fragment.login.LoginPassWordFragment;
import com.sina.anime.ui.fragment.login.LoginRegisterPassWordFragment;
import com.sina.anime.ui.fragment.login.LoginTelFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInApiServer;

/**
 * Phone login: a new number registers with the SMS code; later a wrong password shows the
 * server's message, and "forgot password" resets it with a new code and logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {
    /**
     * This number is shared by both logins in the test: the first registers it and the later ones
     * find it registered.
     */
    private static final String PHONE = "13800000026";

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void registersThenResetsAForgottenPassword() {
        StandInApiServer server = StandIn.server();
        LoginActivity screen = openLoginAndEnterPhone();
        // Submitting an unknown number sends the SMS code right away, and the screen shows the
        // register page.
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(PHONE) != null, 10000)); // sent on open
        assertTrue(ProgramStart.findFragment(screen, LoginRegisterPassWordFragment.class) != null);
        type(screen, R.id.edit_sms_num, server.lastSmsCode(PHONE));
        type(screen, R.id.edit_password, "secret123");
        // Ticking the policy box is part of the register form, before submit.
        click(screen, R.id.policy);
        click(screen, R.id.btn_login);
        assertTrue(StandIn.waitUntil(() -> LoginHelper.isTelLogin() && screen.isFinishing(), 10000));
        LoginHelper.logOut(false);
        assertFalse(LoginHelper.isTelLogin());

        LoginActivity again = openLoginAndEnterPhone();
        // Now that the number is registered, submitting it leads to the password page instead of
        // the register page.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(again, LoginPassWordFragment.class) != null, 10000));
        type(again, R.id.edit_password, "wrong1234");
        click(again, R.id.btn_login);
        assertTrue(StandIn.waitUntil(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        // This menu item opens the password-reset page.
        click(again, R.id.toolbarMenuTxt); // 忘记密码
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(again, LoginFindPasswordFragment.class) != null, 5000));
        click(again, R.id.btn_send_sms);
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(PHONE) != null, 10000));
        type(again, R.id.edit_sms_num, server.lastSmsCode(PHONE));
        type(again, R.id.edit_password, "newpass123");
        click(again, R.id.btn_login);
        assertTrue(StandIn.waitUntil(() -> LoginHelper.isTelLogin() && again.isFinishing(), 10000));
        // The stored phone number is masked: for "13800000026" this gives "138" + "****" + "0026",
        // keeping the first three digits and the digits from index 7 on.
        assertEquals(PHONE.substring(0, 3) + "****" + PHONE.substring(7), LoginHelper.getUserData().user_tel);
    }

    private static LoginActivity openLoginAndEnterPhone() {
        // The "mine" login tag is the only extra the screen is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginTag", "mine");
        LoginActivity screen = StandIn.launch(LoginActivity.class, intent);
        // The phone field belongs to the phone-number fragment, so typing waits until that
        // fragment is attached.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, LoginTelFragment.class) != null, 5000));
        type(screen, R.id.edit_phone_num, PHONE);
        click(screen, R.id.btn_login);
        return screen;
    }

    /**
     * Text is set directly on the view, with no key events.
     */
    private static void type(LoginActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A user's tap, a moment after the last one (the app drops taps within 700 ms). */
    private static void click(LoginActivity screen, int id) {
        // idleFor moves the paused main looper's clock forward and runs what falls due, so no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // performClick returns true only when a click listener handled the tap, so a tap on a view
        // with no handler fails here.
        assertTrue(screen.findViewById(id).performClick());
    }
}
