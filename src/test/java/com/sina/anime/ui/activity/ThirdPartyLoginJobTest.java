/*
 * Checks that third-party sign-in which yields no account leaves the user logged out on the login
 * screen. WeChat and QQ are tapped on the phone-login fragment and must toast that no client is
 * installed. Weibo sits in a second dialog reached through "other login"; its failure must toast a
 * retry message, with no loading dialog left open. Every tap goes through click, which first lets
 * enough time pass for the app's tap guard.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.login.LoginThirdDialog;
import com.sina.anime.ui.fragment.login.LoginTelFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat / QQ / Weibo login: the sign-in stand-in gives no account (no WeChat or QQ client,
 * Weibo cancelled); the app says so and the user stays logged out on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void signInWithoutAnAccountIsReportedAndStaysLoggedOut() {
        StandIn.server();
        // The login screen is opened with the "loginTag" extra set to "mine"; the test builds the
        // intent itself because this extra is read on launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("loginTag", "mine");
        LoginActivity screen = StandIn.launch(LoginActivity.class, intent);
        // The phone-login fragment is added after the activity starts, so it is polled for before
        // any of its buttons are used.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, LoginTelFragment.class) != null, 5000));
        LoginTelFragment tel = ProgramStart.findFragment(screen, LoginTelFragment.class);

        click(tel.getView().findViewById(R.id.btn_wx));
        // The toast is read right after the tap, because click has already run all queued
        // main-thread work.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(tel.getView().findViewById(R.id.btn_qq));
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());

        click(tel.getView().findViewById(R.id.tvOtherLogin));
        // The other-logins dialog is a child of the fragment, tagged with its simple class name,
        // so it is looked up in the child manager and not in the activity's.
        LoginThirdDialog others = (LoginThirdDialog) tel.getChildFragmentManager()
                .findFragmentByTag(LoginThirdDialog.class.getSimpleName());
        assertNotNull(others);
        click(others.getView().findViewById(R.id.btn_wb));
        // Weibo fails only after the sign-in answers, so this toast is polled for up to 5 s,
        // unlike the immediate WeChat and QQ toasts.
        assertTrue(StandIn.waitUntil(() -> "登录失败，请重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
        assertFalse(screen.isLoadingDialog());
        assertFalse(screen.isFinishing());
        // All three checks together mean the failure left no half-finished login: no spinner,
        // screen still open, no phone login.
        assertFalse(LoginHelper.isTelLogin());
    }

    /** A user's tap, a moment after the last one (the app drops taps within 700 ms). */
    private static void click(View view) {
        // 800 ms is more than the 700 ms the app needs between taps, so this tap is never dropped
        // as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // performClick returns true only when a click listener ran, so the assertion also fails if
        // the button has no handler.
        assertTrue(view.performClick());
        // Runs the work the tap queued on the main looper, so toasts and dialogs exist before the
        // caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
