/*
 * Walks through child mode from Settings to its description screen. It turns child mode on,
 * changes the password, has a wrong password refused, and turns it off again. Each password screen
 * is started by the screen before it, and `enter` launches the one its argument last started. So
 * nested calls such as enter(enter(des, …), …) follow the chain of screens. `click` spaces taps
 * 800 ms apart and runs the looper after each one, so the work a tap posts is done before the next
 * step.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.config.ConfigBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.tortetor.common.lock.ModeLockManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.ConfigApi;

/**
 * Child mode: from Settings, turned on with a 4-digit password typed twice on the keypad, the
 * password changed, a wrong one refused by the server, and turned off with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildModeJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void turnOnChangePasswordTurnOff() {
        StandIn.server();
        new ConfigApi(null).getAndroidConfig(new ApiCall<ConfigBean>()); // as the splash does
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(() -> LoginHelper.isLogin() && ModeLockManager.getInstance().isShowStatus(), 10000));

        SettingActivity settings = StandIn.launch(SettingActivity.class, null);
        click(settings.findViewById(R.id.childMode));
        ChildDesActivity des = StandIn.launch(ChildDesActivity.class, ProgramStart.awaitStarted(settings, ChildDesActivity.class));
        TextView state = des.findViewById(R.id.tvState);
        // "未开启" means "not enabled".
        assertEquals("未开启", state.getText().toString());

        click(des.findViewById(R.id.btnOpenOrClose));
        // The inner call types the new password on the first screen; the outer call types it again
        // on the confirm screen that the first one started.
        ChildPswActivity confirm = enter(enter(des, "1234"), "1234");
        assertTrue(StandIn.waitUntil(() -> "青少年模式已开启".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertTrue(ModeLockManager.getInstance().isModeLockActive());
        // Only the confirm screen is checked here.
        assertTrue(confirm.isFinishing());
        // The description screen's state now reads "enabled"; it is checked without a wait, right
        // after the toast.
        assertEquals("已开启", state.getText().toString());

        click(des.findViewById(R.id.btnPsw));
        // Three screens in a chain: the old password 1234, then the new 5678, then 5678 again to
        // confirm.
        enter(enter(enter(des, "1234"), "5678"), "5678");
        assertTrue(StandIn.waitUntil(() -> "密码修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        click(des.findViewById(R.id.btnOpenOrClose));
        // 1234 is no longer the password, so the server refuses it ("密码错误", "wrong password") and
        // the state stays "enabled".
        ChildPswActivity close = enter(des, "1234");
        assertTrue(StandIn.waitUntil(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertEquals("已开启", state.getText().toString());
        // The refused screen stays open, so the test closes it before starting again.
        close.finish(); // the user goes back and tries again
        click(des.findViewById(R.id.btnOpenOrClose));
        enter(des, "5678");
        assertTrue(StandIn.waitUntil(() -> "青少年模式已关闭".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertFalse(ModeLockManager.getInstance().isModeLockActive());
        assertEquals("未开启", state.getText().toString());
    }

    /** Opens the password screen the last one started, types the digits on its keypad and taps next. */
    private static ChildPswActivity enter(Activity from, String digits) {
        // The returned screen may be used as `from` by the next call, because it starts the screen
        // that follows.
        Intent next = ProgramStart.awaitStarted(from, ChildPswActivity.class);
        assertNotNull(next);
        ChildPswActivity screen = StandIn.launch(ChildPswActivity.class, next);
        ViewGroup keypad = screen.findViewById(R.id.agg_keyboard_container);
        for (char c : digits.toCharArray()) {
            // `key` returns null when no label matches, so a missing digit fails at this click.
            key(keypad, String.valueOf(c)).performClick();
        }
        click(screen.findViewById(R.id.next));
        return screen;
    }

    /**
     * A depth-first search in child order: a matching TextView is returned before the search goes
     * into later siblings, and it gives null when nothing matches.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? key((ViewGroup) child, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user's tap, a moment after the last one (the app drops taps within 700 ms). */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // performClick returns true only when a click listener ran, so a view with no listener
        // fails here; the idle that follows runs the work the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
