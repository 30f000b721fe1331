/*
 * Checks guest login and the cookie store behind it. The first test opens a login-only page while
 * logged out, waits for that page to start, and then checks the guest state. It then makes a
 * direct user_info call to show that the saved cookies identify the same user. The second test
 * saves two cookies with the same name under two hosts, then reads them back through a new store
 * on the same preferences name.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sina.anime.ApiCall;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.tortetor.common.db.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.UserApi;
import okhttp3.Cookie;
import sources.retrofit2.cookie.PersistentCookieStore;

/**
 * Guest login: a logged-out user opens a login-only page (gift codes); the app first makes a
 * guest account for the device, keeps its cookies, and then opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void aLoginOnlyPageLogsInAsGuestFirst() {
        StandIn.server();
        SettingActivity from = StandIn.launch(SettingActivity.class, null);
        // This precondition matters: with no one logged in, opening the page has to go through the
        // guest login.
        assertFalse(LoginHelper.isLogin());

        GiftExchangeActivity.start(from);
        // The guest account is made before the page opens, so waiting for the page start is enough
        // before checking login state.
        assertNotNull(ProgramStart.awaitStarted(from, GiftExchangeActivity.class));
        assertTrue(LoginHelper.isGuestLogin());
        assertFalse(LoginHelper.isTelLogin());
        UserBean guest = LoginHelper.getUserData();
        assertTrue(guest.userNickname.startsWith("游客"));

        // The stored guest cookies tell the server who this is.
        ApiCall<UserBean> info = new ApiCall<>();
        // This request is made outside any screen, so a match shows that the network layer reads
        // the cookies stored by the guest login.
        new UserApi(null).getUserInfo(info);
        assertEquals(guest.userId, info.await().data.userId);
    }

    @Test
    public void cookiesOfTheSameNameFromTwoHostsStayApartAfterARestart() {
        // The second store is built on the same preferences name and reads only what the first one
        // saved, which acts as an app restart.
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication(), "Cookies_Prefs_Guest");
        store.saveCookie("a.example", new Cookie.Builder().name("app_uf").value("1").domain("a.example").build());
        store.saveCookie("b.example", new Cookie.Builder().name("app_uf").value("2").domain("b.example").build());

        PersistentCookieStore reloaded = new PersistentCookieStore(RuntimeEnvironment.getApplication(), "Cookies_Prefs_Guest");
        // getAllCookies is keyed first by host and then by cookie name, so "app_uf" resolves to a
        // separate value under each host.
        assertEquals("1", reloaded.getAllCookies().get("a.example").get("app_uf").value());
        assertEquals("2", reloaded.getAllCookies().get("b.example").get("app_uf").value());
    }
}
