/*
 * Launches the main screen with no login and checks after a 1.5-second pause that no guest cookie
 * is valid. It then sends a CONNECTIVITY_ACTION broadcast and polls for up to 10 seconds for
 * CookieManager to report a valid guest cookie.
 */
package com.sina.anime.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.sina.anime.StandIn;
import com.sina.anime.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sources.retrofit2.cookie.CookieManager;

/** The main screen's connectivity receiver; back on the network, a user who isn't logged in gets a guest login. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void connectivityChangeLogsInAGuest() {
        StandIn.server();
        MainActivity main = StandIn.launch(MainActivity.class, null);
        StandIn.waitUntil(() -> false, 1500);
        // This first check shows the start-up didn't log the guest in by itself, so the cookie
        // found later comes from the broadcast.
        assertFalse(CookieManager.getInstance().isGuestCookieValid());
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(StandIn.waitUntil(() -> CookieManager.getInstance().isGuestCookieValid(), 10000));
    }
}
