/*
 * Runs two push checks. The first gives the push SDK's PushManager a JSON payload and runs each
 * resulting service start through PushIntentService. It then expects one notification titled with
 * the payload's nt text. Its tap intent, run as PushTransferActivity, must open the comic named by
 * the payload's id. The second logs a guest in and polls unBindAlias with the user's push token
 * until it succeeds.
 */
package com.sina.anime.gt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.PushTransferActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push: the Getui stand-in hands PushIntentService a pass-through message; a notification is
 * posted, and tapping it goes through PushTransferActivity to the comic it names. After a login the
 * app binds the user's push alias.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void passThroughMessageBecomesANotificationThatOpensTheComic() {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = StandIn.launch(MainActivity.class, null);
        PushManager.getInstance().initialize(app);
        String payload = "{\"ct\":108,\"nt\":\"星海少年更新了\",\"nm\":\"第6话已上线\",\"id\":\"101\",\"td\":\"77\"}";
        assertTrue(PushManager.getInstance().transmit("task1", "msg1", payload.getBytes(StandardCharsets.UTF_8)));
        Intent delivered;
        // Each recorded service start is run in turn until none are left, so starts made while
        // handling a delivery are run too.
        while ((delivered = shadowOf(app).getNextStartedService()) != null) { // as Android runs the service
            Robolectric.buildIntentService(PushIntentService.class, delivered).create().handleIntent();
        }

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one is expected, so a duplicate notification for the single message fails here.
        assertEquals(1, posted.size());
        assertEquals("星海少年更新了", shadowOf(posted.get(0)).getContentTitle().toString());

        // getSavedIntent returns the Intent held by the notification's PendingIntent, which is
        // what a tap would send.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        PushTransferActivity transfer = StandIn.launch(PushTransferActivity.class, tap);
        Intent detail = ProgramStart.awaitStarted(transfer, ComicDetailActivity.class);
        assertNotNull(detail);
        assertEquals("101", detail.getStringExtra("COMIC_ID"));
        // The transfer screen only routes the tap, so once it has started the detail page it is
        // expected to be finishing.
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void loginBindsTheUsersPushAlias() {
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().initialize(app);
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // The push token from the login's user data serves as the alias the app binds.
        String alias = LoginHelper.getUserData().user_push_token;
        assertNotNull(alias);
        // Only a bound alias can be unbound: the app bound it a moment after the login.
        assertTrue(StandIn.waitUntil(() -> PushManager.getInstance().unBindAlias(app, alias, true), 10000));
    }
}
