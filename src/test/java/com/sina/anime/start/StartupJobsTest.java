/*
 * Runs three start-up checks, sharing setUp's server and application. Accepting privacy sets init2
 * and reaches the splash's own ad, whose tap opens main with the ad's comic. Refusing privacy in
 * its second step must end the process, and a temporary SecurityManager catches the exit. The main
 * screen shows its feed, and back opens ExitDialog.
 */
package com.sina.anime.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.app.AppManager;
import com.sina.anime.gt.PushBean;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.SplashActivity;
import com.sina.anime.ui.dialog.ExitDialog;
import com.sina.anime.ui.dialog.FirstPrivacyConfirmDialog;
import com.sina.anime.utils.AppUtils;
import com.tortetor.common.AppConstants;
import com.tortetor.common.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Start-up, the splash with its privacy gate and its own ad, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {
    /**
     * Held as the app's own class so the tests can read its init2 flag.
     */
    private WeiBoAnimeApplication app;

    @Before
    public void setUp() {
        StandIn.server();
        app = (WeiBoAnimeApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    private FirstPrivacyConfirmDialog privacyDialog(SplashActivity splash) {
        FirstPrivacyConfirmDialog dialog = ProgramStart.findFragment(splash, FirstPrivacyConfirmDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void acceptingPrivacyStartsTheSdksAndGoesOnToMain() {
        // init2 starts false, so the true asserted after the click can only come from consent.
        assertFalse("SDKs wait for consent", app.init2);
        StandIn.grantStartPermissions();
        // Not the first launch of this version: no new-user guide before the splash ad.
        SharedPrefs.getInstance().putLong(AppConstants.versionCodeKey, AppUtils.getVersionCode());
        SplashActivity splash = StandIn.launch(SplashActivity.class, null);
        privacyDialog(splash).getView().findViewById(R.id.btn2).performClick();
        assertTrue(app.init2);
        View skip = splash.findViewById(R.id.sp_jump);
        // skip is captured once, and the splash ad counts as shown when it turns visible.
        assertTrue(StandIn.waitUntil(() -> skip.getVisibility() == View.VISIBLE, 10000)); // the app's own ad is shown
        splash.findViewById(R.id.sp_ad_image).performClick();
        Intent main = ProgramStart.awaitStarted(splash, MainActivity.class);
        assertNotNull(main);
        // Main receives the ad's target as a PushBean extra, so objId 103 shows the tap was routed
        // through the ad.
        assertEquals("103", ((PushBean) main.getSerializableExtra("pushBean")).objId); // the ad's comic
    }

    @Test
    public void refusingPrivacyExitsTheApp() {
        SplashActivity splash = StandIn.launch(SplashActivity.class, null);
        View dialogView = privacyDialog(splash).getView();
        dialogView.findViewById(R.id.btn1).performClick();
        // Idling the main looper runs the posted work, so the dialog's second step is in place
        // before its visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // btn1 doesn't refuse outright; it reveals group2, the second step holding btn3.
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.group2).getVisibility());
        boolean[] exited = new boolean[1];
        SecurityManager previous = System.getSecurityManager();
        // checkExit records the call in exited and throws, so System.exit doesn't stop the JVM
        // running the test. The empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() { // the app ends its process: keep the test's
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialogView.findViewById(R.id.btn3).performClick();
        } finally {
            // finally restores the previous manager even if the click throws, so later code
            // doesn't run under this one.
            System.setSecurityManager(previous);
        }
        assertTrue(exited[0]);
        assertTrue(splash.isFinishing());
        // An empty activity stack and an init2 still false show the app closed its screens without
        // starting the SDKs.
        assertEquals(0, AppManager.getAppManager().activityStackSize());
        assertFalse(app.init2);
    }

    @Test
    public void mainShowsTheRecommendFeedAndBackAsksToExit() {
        MainActivity main = StandIn.launch(MainActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(main).contains("星海少年"), 10000));
        View guide = main.findViewById(R.id.view1);
        if (guide != null) {
            guide.performClick(); // the first-run guide is tapped away
        }
        // Back on the main screen is expected to open ExitDialog rather than close it, and the
        // wait allows two seconds.
        main.onBackPressed();
        StandIn.waitUntil(() -> ProgramStart.findFragment(main, ExitDialog.class) != null, 2000);
        assertNotNull(ProgramStart.findFragment(main, ExitDialog.class));
    }
}
