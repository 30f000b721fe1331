package com.sina.anime.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.user.RechargeHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Walnut ledger, recharge help and FAQ: a new guest's 10-walnut join award is listed under
 * "获取记录"; the help screen (opened without extras, as push 116 does) loads its description and FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class WalnutLedgerJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void ledgerListsTheJoinAwardAndHelpLoadsItsDescription() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        StandIn.waitUntil(() -> false, 1000); // the join award the login asks for

        WalnutDealLogActivity log = StandIn.launch(WalnutDealLogActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(log).contains("活动奖励"), 10000));
        assertTrue(ProgramStart.texts(log).contains("获取记录"));
        assertTrue(ProgramStart.texts(log).contains("消费记录"));

        RechargeHelpActivity.start(log, null, null);
        Intent help = ProgramStart.awaitStarted(log, RechargeHelpActivity.class);
        RechargeHelpActivity screen = StandIn.launch(RechargeHelpActivity.class, help);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("1元=10核桃，核桃可用于解锁章节、兑换商品。"), 10000));
        assertTrue(ProgramStart.texts(screen).contains("活动奖励"));
        assertTrue(ProgramStart.texts(screen).contains("充值后核桃没有到账怎么办？")); // the FAQ tab
    }
}
