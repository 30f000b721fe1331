/*
 * Walks a guest through the walnut shop: wanting a product, then exchanging it. The guest is
 * logged in, and an order is created and marked paid on the server to fund the account. The test
 * opens the product from the shop's second tab, taps "want", and enters a bind code in the
 * exchange dialog. After the success dialog it checks the balance drop and, through ShopApi, the
 * product's saved state. The fast-click pauses and the waits for each dialog keep these steps in
 * order.
 */
package com.sina.anime.ui.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.shop.ProductDetailBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.HeTaoMailActivity;
import com.sina.anime.ui.dialog.shop.ShopExchangeEnterCodeDialog;
import com.sina.anime.ui.dialog.shop.ShopExchangeSuccessDialog;
import com.tortetor.common.bean.pay.PayOrderBean;
import com.tortetor.common.pay.PayType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.PaymentApi;
import app.api.ShopApi;
import standin.server.StandInApiServer;

/**
 * Walnut shop: a guest with 310 walnuts opens the VIP-card product from the shop's second
 * tab, marks it wanted, binds the card's pass and exchanges it for 120 walnuts; one of the day's
 * two exchanges is left.
 */
@RunWith(RobolectricTestRunner.class)
public class WalnutShopJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void browsesFavouritesAndExchanges() {
        // The server is kept because the test must mark the walnut order paid itself.
        StandInApiServer server = StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        ApiCall<PayOrderBean> walnuts = new ApiCall<>(); // 300 walnuts bought beforehand
        new PaymentApi(null).createOrder(walnuts, "602", PayType.ALI);
        // The order number comes from the created order; setOrderPaid must report success for the
        // balance below to hold.
        assertTrue(server.setOrderPaid(walnuts.await().data.order_no));

        HeTaoMailActivity shop = StandIn.launch(HeTaoMailActivity.class, null);
        ((ViewPager) shop.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(shop).contains("7天会员兑换卡"), 10000));
        // The product is tapped on its row, found from its title, since the row and not the title
        // text carries the click.
        rowOf(find(shop.getWindow().getDecorView(), "7天会员兑换卡")).performClick();
        Intent detail = ProgramStart.awaitStarted(shop, ProductDetailsActivity.class);
        // The product is identified by the "id" extra, "502", which the detail fetch below reuses.
        assertEquals("502", detail.getStringExtra("id"));

        ProductDetailsActivity screen = StandIn.launch(ProductDetailsActivity.class, detail);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("兑换后获得7天会员。"), 10000));
        // Two exchanges are left today before the exchange; the check at the end expects one.
        assertTrue(ProgramStart.texts(screen).contains("当日还可兑换2次"));
        StandIn.waitUntil(() -> false, 1000); // past the fast-click guard
        screen.findViewById(R.id.likeClick).performClick();
        TextView like = screen.findViewById(R.id.likeTv1);
        // The label changes only after the app handles the tap, so it is polled for rather than
        // read at once.
        assertTrue(StandIn.waitUntil(() -> "已想要".equals(like.getText().toString()), 5000));

        StandIn.waitUntil(() -> false, 1000); // past the fast-click guard
        screen.findViewById(R.id.btnExchange).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, ShopExchangeEnterCodeDialog.class) != null, 5000));
        View enter = ProgramStart.findFragment(screen, ShopExchangeEnterCodeDialog.class).getView();
        ((EditText) enter.findViewById(R.id.editText)).setText("wx-bind-502");
        // The bind code goes in before btnOrder is tapped; the success dialog that follows means
        // the exchange went through.
        enter.findViewById(R.id.btnOrder).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(screen, ShopExchangeSuccessDialog.class) != null, 10000));
        // The exchange costs 120, so the balance must fall from 310 to 190.
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() == 310 - 120, 10000));

        ApiCall<ProductDetailBean> after = new ApiCall<>();
        new ShopApi(null).getProductDetail("502", after);
        // Fetched from the server, these fields show that the want mark, the one remaining
        // exchange and the bind were all stored.
        assertTrue(after.await().data.fav);
        assertEquals(1, after.data.exchange_times); // left today
        assertTrue(after.data.wxBind);
    }

    /**
     * Depth-first search for a view whose whole text equals the given text; a match below the root
     * is returned only if it is shown, so hidden copies, such as on other pager tabs, are skipped.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from a view to the item view directly under its RecyclerView; the view must lie
     * inside a RecyclerView.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
