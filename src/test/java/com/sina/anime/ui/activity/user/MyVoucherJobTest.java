package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.RuleDesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My vouchers: a new guest's two welcome vouchers are listed as unused; the rule icon opens
 * the rules page and an unused voucher leads to the VIP page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void listsUnusedVouchersAndLeadsToVip() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        MyVoucherActivity screen = StandIn.launch(MyVoucherActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("会员5元券")
                && ProgramStart.texts(screen).contains("会员2元券"), 10000));

        screen.findViewById(R.id.toolbarMenuImg).performClick();
        assertNotNull(ProgramStart.awaitStarted(screen, RuleDesActivity.class));

        RecyclerView unused = screen.findViewById(R.id.voucherList);
        unused.getChildAt(1).performClick(); // row 0 is the refresh header
        assertNotNull(ProgramStart.awaitStarted(screen, OpenVIPActivity.class));
    }
}
