/*
 * Checks buying a VIP card with the QQ wallet as a guest, up to the app's own order check. The
 * test makes the device appear to have QQ and sets the wallet's answer to "paid". It then picks
 * the second product, goes on as a guest past the dialog, and pays with the offered voucher. Once
 * the order is created, the server marks it paid, and the wallet's answer intent is replayed into
 * QQPayCallbackActivity. The success dialog and the reloaded VIP time show the order check passed.
 */
package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.qq.QQPayCallbackActivity;
import com.sina.anime.ui.dialog.NormalDialog;
import com.sina.anime.ui.dialog.pay.PaySuperVipSuccessDialog;
import com.sina.anime.ui.dialog.pay.SelectedVoucherDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qq.open.pay.sdk.api.OpenApiFactory;
import standin.server.StandInApiServer;

/**
 * Open VIP: a guest picks the quarter card, keeps the offered voucher and pays with the QQ
 * wallet; once the server holds the order paid, the app's own order check makes the user VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
        // The wallet answer is reset after each test so later tests do not inherit the "paid"
        // code.
        OpenApiFactory.setPayRetCodeForTests(-1);
    }

    @Test
    public void paidOrderIsConfirmedByTheOrderCheck() {
        StandInApiServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq"; // the device has QQ; its wallet answers "paid"
        // Installing a package by this name makes the app's package lookups find QQ, so the QQ pay
        // option can proceed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        OpenApiFactory.setPayRetCodeForTests(0);
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        // A plain activity is enough as the caller; it only records the intent that opens the VIP
        // screen.
        Activity mine = StandIn.launch(Activity.class, null); // the screen the user comes from
        OpenVIPActivity.launch(mine, OpenVIPActivity.FROM_MINE);
        OpenVIPActivity screen = StandIn.launch(OpenVIPActivity.class, ProgramStart.awaitStarted(mine, OpenVIPActivity.class));
        RecyclerView products = screen.findViewById(R.id.rv_product_list);
        // Waiting for exactly three rows means the product list has loaded before row 1 is tapped.
        assertTrue(StandIn.waitUntil(() -> products.getChildCount() == 3, 10000));
        products.getChildAt(1).performClick(); // 季度会员
        screen.findViewById(R.id.selected_qq_group).performClick();
        StandIn.waitUntil(() -> false, 1000); // past the fast-click guard
        screen.findViewById(R.id.buy_btn).performClick();

        // 100 ms lets the tap be handled and the guest dialog appear before it is looked up.
        StandIn.waitUntil(() -> false, 100); // the buttons take one tap per frame
        NormalDialog asGuest = ProgramStart.findFragment(screen, NormalDialog.class);
        // btn1 in the guest dialog lets the purchase go on without logging in, after which the
        // voucher dialog appears.
        asGuest.getView().findViewById(R.id.btn1).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, SelectedVoucherDialog.class) != null, 10000));
        ProgramStart.findFragment(screen, SelectedVoucherDialog.class).getView().findViewById(R.id.payBtn).performClick();

        assertTrue(StandIn.waitUntil(() -> server.lastOrderNo() != null, 10000));
        // The order number is known only once the app has created the order, hence the wait before
        // marking it paid.
        assertTrue(server.setOrderPaid(server.lastOrderNo()));
        Intent[] answer = new Intent[1];
        // The lambda cannot assign a local, so the started intent is kept in a one-element array;
        // polling stops at the first intent started.
        assertTrue(StandIn.waitUntil(() -> (answer[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        // Replaying that intent into the callback screen delivers the wallet's answer to the app.
        StandIn.launch(QQPayCallbackActivity.class, answer[0]);

        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, PaySuperVipSuccessDialog.class) != null, 10000));
        assertTrue(LoginHelper.isSvip());
        TextView vipTime = screen.findViewById(R.id.vip_time);
        // The time text changes only after the page reloads, so it is polled rather than read
        // right after the dialog.
        assertTrue(StandIn.waitUntil(() -> vipTime.getText().toString().startsWith("有效期至："), 10000)); // page reloaded
    }
}
