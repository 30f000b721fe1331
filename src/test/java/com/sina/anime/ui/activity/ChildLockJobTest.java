/*
 * Checks the child-mode usage and night locks on one SettingActivity page. Child mode is turned on
 * through the API and locally. Then the clock is moved past the usage limit and the page is paused
 * and resumed, which must start the password screen in overtime mode. The default time zone is
 * then set so local time is 23:00, so the start-up notice shows. Typing the right password last
 * lifts the usage lock. `page` is shared with `tearDown`, which drives the controller through
 * pause, stop and destroy.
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.config.ConfigBean;
import com.sina.anime.control.ChildModeHelper;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.ChildModeDialog;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.lock.ModeLockManager;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.api.ConfigApi;
import app.api.YoungModeApi;

/**
 * Child-mode limits (server config: 40 minutes, 22:00–06:00): after 40 minutes of use the
 * password lock opens and back does not leave it; at night the start-up notice says the app is
 * locked.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildLockJobTest {
    private ActivityController<SettingActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        StandIn.closeAll();
    }

    @Test
    public void usageTimeLockAndNightNotice() {
        StandIn.server();
        new ConfigApi(null).getAndroidConfig(new ApiCall<ConfigBean>()); // as the splash does
        LoginHelper.loginGuestBackground();
        // Both conditions are needed: a guest login, and the config fetched above having reached
        // the lock manager.
        assertTrue(StandIn.waitUntil(() -> LoginHelper.isLogin() && ModeLockManager.getInstance().isShowStatus(), 10000));
        // A null error means the server accepted password 1234.
        assertEquals(null, openChildMode("1234").error);
        // The API call only tells the server; the local lock manager is switched on by this
        // separate call.
        ModeLockManager.getInstance().enableModeLock(); // as ChildPswActivity does on success

        page = Robolectric.buildActivity(SettingActivity.class).setup();
        // Forty-one minutes is one past the 40-minute limit, so the next usage check finds it
        // spent.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(41));
        // The resume after a pause is what runs the usage check; the clock move alone starts
        // nothing.
        page.pause().resume(); // the user leaves the page and comes back
        Intent lock = ProgramStart.awaitStarted(page.get(), ChildPswActivity.class);
        assertNotNull(lock);
        // The default of -1 makes a missing "mode" extra fail the check.
        assertEquals(ChildPswActivity.MODE_OVERTIME_PSW, lock.getIntExtra("mode", -1));
        ChildPswActivity screen = StandIn.launch(ChildPswActivity.class, lock);
        screen.onBackPressed();
        // Back must not finish the lock screen, so it is still not finishing after onBackPressed.
        assertFalse(screen.isFinishing());
        assertTrue(ProgramStart.texts(screen).contains("请输入青少年模式密码"));

        // At 23:00 local time the night window holds: the start-up check shows the locked notice.
        int utcHour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // The offset moves the current UTC hour to 23; for example, UTC 10:00 gives floorMod(13,
        // 24) = 13, so UTC+13 reads 23:00.
        int offset = Math.floorMod(23 - utcHour, 24);
        // Offsets above 14 are used minus 24, keeping ZoneOffset.ofHours within its range; for
        // example, UTC 02:00 gives 21, used as −3, so the clock reads 23:00 the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
        assertTrue(ModeLockManager.getInstance().isInLockPeriod());
        ChildModeHelper.showChildModeDialog();
        // The boolean is ignored; the null check two lines down is the assertion.
        StandIn.waitUntil(() -> ProgramStart.findFragment(screen, ChildModeDialog.class) != null, 2000);
        ChildModeDialog notice = ProgramStart.findFragment(screen, ChildModeDialog.class);
        assertNotNull(notice);
        // The notice reads "in child mode the app cannot be used daily from 22:00 to 06:00 the
        // next day".
        assertEquals("青少年模式下，每日22:00至次日06:00无法使用本应用",
                ((TextView) notice.getView().findViewById(R.id.textCon)).getText().toString());
        // The confirm button is hidden, so the test closes the notice itself.
        assertEquals(View.GONE, notice.getView().findViewById(R.id.tvConfirm).getVisibility());
        notice.dismiss();

        // The right password lifts the usage lock and starts the count again.
        enter(screen, "1234");
        // The toast means "password correct, please continue browsing".
        assertTrue(StandIn.waitUntil(() -> "密码正确 请继续浏览".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        assertTrue(screen.isFinishing());
        // A true value shows the usage count began again from the right password.
        assertTrue(ModeLockManager.getInstance().isWithinTimeLock());
    }

    /** Types the digits on the lock screen's keypad and taps next. */
    private static void enter(ChildPswActivity screen, String digits) {
        // getTouchables gathers the keypad's touchable descendants, so keys are found at any
        // depth.
        ViewGroup keypad = screen.findViewById(R.id.agg_keyboard_container);
        for (char c : digits.toCharArray()) {
            for (View key : keypad.getTouchables()) {
                if (key instanceof TextView && String.valueOf(c).contentEquals(((TextView) key).getText())) {
                    // Every touchable whose text equals the digit is clicked, so a label shared by
                    // two keys would be typed twice.
                    key.performClick();
                }
            }
        }
        // The 800 ms pause keeps the tap on next apart from the digit taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        screen.findViewById(R.id.next).performClick();
    }

    /**
     * Blocks on `await` and returns the finished call, so the caller reads its error field.
     */
    private static ApiCall<ObjectBean> openChildMode(String password) {
        ApiCall<ObjectBean> call = new ApiCall<>();
        new YoungModeApi(null).openYoungMode(call, password);
        return call.await();
    }
}
