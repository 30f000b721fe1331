/*
 * Logs in a guest, opens RechargeActivity and waits for its product list. The first product is
 * then taken through the guest NormalDialog, the pay-type dialog and the buy button, in that
 * order. The StandInApiServer handle is kept so that the end can check an order number was
 * recorded, while the failure toast shows the payment itself did not succeed.
 */
package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.dialog.pay.SelectedPayTypeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInApiServer;

/** Buy walnuts: the products' prices in yuan; a guest picks one and a pay channel; the order is made and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void guestPaymentEndsInTheNotPaidPath() {
        StandInApiServer server = StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        RechargeActivity screen = StandIn.launch(RechargeActivity.class, null);
        RecyclerView products = screen.findViewById(R.id.productList);
        // Exactly three product rows must be attached before the prices are matched.
        assertTrue(StandIn.waitUntil(() -> products.getChildCount() == 3, 10000));
        assertTrue(ProgramStart.texts(screen).containsAll(Arrays.asList("6.00", "30.00", "98.00"))); // after "¥"
        products.getChildAt(0).performClick();

        // Picking a product as a guest raises a NormalDialog first; its btn1 leads on to the
        // pay-type choice.
        NormalDialog asGuest = ProgramStart.findFragment(screen, NormalDialog.class);
        assertNotNull(asGuest);
        asGuest.getView().findViewById(R.id.btn1).performClick();
        // Waits up to 2 seconds for the pay-type dialog to attach; the wait's result is not
        // asserted.
        StandIn.waitUntil(() -> ProgramStart.findFragment(screen, SelectedPayTypeDialog.class) != null, 2000);
        SelectedPayTypeDialog payType = ProgramStart.findFragment(screen, SelectedPayTypeDialog.class);
        payType.getView().findViewById(R.id.selected_ali_group).performClick();
        // A 100 ms wait separates picking the channel from pressing buy.
        StandIn.waitUntil(() -> false, 100);
        payType.getView().findViewById(R.id.buy_btn).performClick();

        // The expected text comes from the screen's own resources, so the check follows the app's
        // failed-order string.
        String notPaid = screen.getString(R.string.pay_order_failed);
        assertTrue(StandIn.waitUntil(() -> notPaid.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // An order number on the server shows the order was created even though payment failed.
        assertNotNull(server.lastOrderNo());
    }
}
