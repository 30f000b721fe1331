/*
 * Launches MainActivity twice for the same logged-in guest and reads the walnut balance through
 * UserApi after each launch. The first start must bring the balance to 10. After closeAll and a
 * second start, a fixed two-second wait gives any repeat claim time to land, and the balance must
 * still be 10.
 */
package com.sina.anime.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.anime.ApiCall;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.ui.activity.MainActivity;
import com.tortetor.common.db.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;

/** Claim share / join rewards: the main screen claims the join award for a logged-in user, once. */
@RunWith(RobolectricTestRunner.class)
public class ShareAwardJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void mainScreenClaimsTheJoinAwardOnce() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        StandIn.launch(MainActivity.class, null);
        // Polled, because the claim goes out after the screen starts.
        assertTrue(StandIn.waitUntil(() -> walnuts() == 10, 10000));

        StandIn.closeAll();
        StandIn.launch(MainActivity.class, null); // a second start claims nothing more
        // A fixed wait, since there is no change to poll for.
        StandIn.waitUntil(() -> false, 2000);
        assertEquals(10, walnuts());
    }

    /**
     * Blocks on a fresh getUserInfo call and returns the server's userWalnutNumber.
     */
    private static long walnuts() {
        ApiCall<UserBean> me = new ApiCall<>();
        new UserApi(null).getUserInfo(me);
        return me.await().data.userWalnutNumber;
    }
}
