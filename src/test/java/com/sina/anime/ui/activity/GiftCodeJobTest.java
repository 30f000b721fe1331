/*
 * Logs a guest in, opens the gift-exchange screen and redeems the same code twice, checking the
 * toast and the walnut total after each try. Every check polls with StandIn.waitUntil because
 * login, page data and redeem requests all finish off the test's own call path.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Redeem a gift code: GIFT-100 gives 100 walnuts once; the second try shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class GiftCodeJobTest {

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so anything opened through StandIn in one
        // test is closed before the next begins.
        StandIn.closeAll();
    }

    @Test
    public void codeRedeemsOnce() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        // The redeem page is login-only, so the guest login has to finish before the screen opens.
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        GiftExchangeActivity screen = StandIn.launch(GiftExchangeActivity.class, null);
        TextView rule = screen.findViewById(R.id.desc);
        // The rule text arriving shows that the page has loaded its data, so the code is only
        // typed after that.
        assertTrue(StandIn.waitUntil(() -> rule.getText().toString().contains("兑换码"), 10000));

        EditText code = screen.findViewById(R.id.exchangeCodeEdit);
        // The spaces around the code must not stop the redeem, since the success toast is expected
        // next.
        code.setText(" GIFT-100 ");
        screen.findViewById(R.id.exchangeBtn).performClick();
        assertTrue(StandIn.waitUntil(() -> "兑换成功，获得100核桃".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // A successful redeem empties the input field.
        assertEquals("", code.getText().toString());
        // The refreshed user holds the 100 walnuts (on top of the 10 a new guest gets).
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() >= 100, 10000));
        // The balance after the first redeem is kept so that the second, refused try can be shown
        // to change nothing.
        long walnuts = LoginHelper.totalWalnut();

        code.setText("GIFT-100");
        screen.findViewById(R.id.exchangeBtn).performClick();
        assertTrue(StandIn.waitUntil(() -> "兑换码已使用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // The condition is never true, so this only lets 500 ms pass, giving any late balance
        // update time to show before the comparison.
        StandIn.waitUntil(() -> false, 500);
        assertEquals(walnuts, LoginHelper.totalWalnut());
    }
}
