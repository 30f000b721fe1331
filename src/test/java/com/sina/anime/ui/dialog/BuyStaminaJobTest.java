/*
 * Gives a guest walnuts by redeeming GIFT-100 through WelfareRequest, then opens MineActivity and
 * waits for the stamina counter. PhysicalStrengthDialog is opened from the last icon in the
 * stamina row. After the buy click, success is checked in four ways: the toast, the counter on the
 * page, a fresh getPhysicalInfo query and the walnut balance held by LoginHelper.
 */
package com.sina.anime.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.user.PhysicalBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MineActivity;
import com.tortetor.common.bean.app.ObjectBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import net.rentarex.WelfareRequest;

/**
 * Buy reading stamina: the stamina row on the Mine page opens the purchase dialog; buying
 * 5 points for 25 walnuts adds them on the server and on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyStaminaJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void buysFivePointsWithWalnuts() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // A null error means the code was redeemed; the balance check at the end counts down from
        // 110.
        assertNull(new ApiCall<ObjectBean>() {{ new WelfareRequest(null).exchangeCode("GIFT-100", this); }}.await().error);

        MineActivity mine = StandIn.launch(MineActivity.class, null);
        TextView stamina = mine.findViewById(R.id.textTiLiNum);
        // Waits for the first count to render before clicking, so the later 15/10 reflects the
        // purchase and not the first load.
        assertTrue(StandIn.waitUntil(() -> "体力：10/10".contentEquals(stamina.getText()), 10000));
        ViewGroup icons = mine.findViewById(R.id.tiLiImgContainer);
        icons.getChildAt(icons.getChildCount() - 1).performClick(); // the "+" icon

        PhysicalStrengthDialog dialog = ProgramStart.findFragment(mine, PhysicalStrengthDialog.class);
        assertNotNull(dialog);
        TextView buy = dialog.getView().findViewById(R.id.btnBuyStr);
        // The label carries the price of 25 walnuts, the same amount subtracted in the final
        // balance check.
        assertEquals("25核桃购买体力", buy.getText().toString());
        StandIn.waitUntil(() -> false, 1000); // past the fast-click window
        buy.performClick();
        assertTrue(StandIn.waitUntil(() -> "购买成功，体力增加5点".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // The count may pass its maximum after a purchase: 10 + 5 gives 15 shown over 10.
        assertTrue(StandIn.waitUntil(() -> "体力：15/10".contentEquals(stamina.getText()), 10000));

        PhysicalBean now = new ApiCall<PhysicalBean>() {{ new UserApi(null).getPhysicalInfo(this); }}.await().data;
        assertEquals(15, now.user_total_physical);
        assertEquals(1, now.buy_physical_num); // the next buy offers the second option
        // Polled because LoginHelper's balance may update after the toast; 110 - 25 leaves 85.
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() == 110 - 25, 10000));
    }
}
