/*
 * Opens SuperVipRechargeLogActivity twice around a change made on the server. The first launch
 * sees the empty log. Between the launches, a VIP order is created through VipApi and marked paid
 * on the StandInApiServer. The second check uses a new launch, so its list comes from a load made
 * after the order was paid.
 */
package com.sina.anime.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.pay.PayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.VipApi;
import standin.server.StandInApiServer;

/** VIP purchase records: an empty log at first; a paid quarter order is listed afterwards with its pay channel. */
@RunWith(RobolectricTestRunner.class)
public class VipRecordsJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void listsThePaidOrder() {
        StandInApiServer server = StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        SuperVipRechargeLogActivity empty = StandIn.launch(SuperVipRechargeLogActivity.class, null);
        String none = empty.getString(R.string.super_vip_recharge_log_empty_message);
        // The empty state is recognised by the app's empty-message string appearing among the
        // screen's texts.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(empty).contains(none), 10000));

        ApiCall<PayOrderBean> order = new ApiCall<>();
        // Orders product 702 with PayType.ALI; the empty strings fill the remaining arguments, and
        // the ApiCall collects the reply.
        new VipApi(null).createVipOrder("702", "", PayType.ALI, "", "", order);
        // await blocks until createVipOrder answers; the returned order_no is marked paid on the
        // server, and setOrderPaid must return true.
        assertTrue(server.setOrderPaid(order.await().data.order_no));

        SuperVipRechargeLogActivity screen = StandIn.launch(SuperVipRechargeLogActivity.class, null);
        XRecyclerView list = screen.findViewById(R.id.log_list);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("季度会员"), 10000));
        // Exactly one record is listed: the order just paid.
        assertEquals(1, list.getAdapter().getItemCount());
        // The pay-type label and the channel name are rendered as one text, so they are matched as
        // a single string.
        assertTrue(ProgramStart.texts(screen).contains(screen.getString(R.string.super_vip_recharge_log_item_pay_type) + "支付宝"));
    }
}
