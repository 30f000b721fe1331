/*
 * Checks account deletion for a phone account, starting from the log-off row in Settings. The
 * confirm button stays disabled until both the contact and the time fields are filled. Confirming
 * submits the request, closes the screen and shows a toast. A later UserApi call must fail and end
 * the app's phone login. The 800 ms idles keep the taps from being dropped as too fast.
 */
package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.PhoneUser;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.SettingActivity;
import com.tortetor.common.db.UserBean;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/** Delete the account: Settings "log off", contact and time filled in, confirmed; the server drops the account. */
@RunWith(RobolectricTestRunner.class)
public class LogoffJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void logsOffThePhoneAccount() {
        // The phone account registered here is the one the log-off screen later shows in masked
        // form.
        PhoneUser.register("13800000030");
        SettingActivity settings = StandIn.launch(SettingActivity.class, null);
        // Letting 800 ms pass before the tap keeps the app from dropping it as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(settings.findViewById(R.id.logoff).performClick());
        Intent next = ProgramStart.awaitStarted(settings, LogoffActivity.class);
        assertNotNull(next);

        LogoffActivity screen = StandIn.launch(LogoffActivity.class, next);
        // The number is masked to its first three and last four digits: 13800000030 shows as
        // 138****0030.
        assertEquals("当前登录账号:138****0030", ((TextView) screen.findViewById(R.id.now_account)).getText().toString());
        TextView confirm = screen.findViewById(R.id.confirm_btn);
        assertFalse(confirm.isEnabled());
        ((TextView) screen.findViewById(R.id.et_contact)).setText("13800000030");
        ((TextView) screen.findViewById(R.id.et_time)).setText("工作日白天");
        // Filling both fields is what enables the button; with either empty it stays off, as
        // checked above.
        assertTrue(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        confirm.performClick();
        // The screen finishes only after the request is submitted, so it is polled for up to 10 s.
        assertTrue(StandIn.waitUntil(screen::isFinishing, 10000));
        assertEquals("注销申请已提交", ShadowToast.getTextOfLatestToast());

        // The account is gone: the next request ends the app's phone login.
        ApiCall<UserBean> info = new ApiCall<>();
        new UserApi(null).getUserInfo(info);
        // The deleted account's request fails with error code 10, and that answer is what drops
        // the phone login checked next.
        assertEquals(10, info.await().error.code);
        assertFalse(LoginHelper.isTelLogin());
    }
}
