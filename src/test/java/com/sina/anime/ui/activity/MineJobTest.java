package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.PhoneUser;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.tortetor.common.bean.app.ObjectBean;
import com.tortetor.common.db.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.UserApi;
import net.rentarex.WelfareRequest;

/**
 * "Mine": a phone user whose walnuts changed on the server (a gift code redeemed) opens the
 * page; it shows the nickname and the walnut balance from a fresh user_info.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void showsNicknameAndWalnutsFromUserInfo() {
        PhoneUser.register("13800000031");
        String nick = LoginHelper.getNickName();
        ApiCall<ObjectBean> redeemed = new ApiCall<>();
        new WelfareRequest(null).exchangeCode("GIFT-100", redeemed);
        assertEquals(null, redeemed.await().error);
        assertEquals(0, LoginHelper.totalWalnut()); // the stored user is from before

        MineActivity mine = StandIn.launch(MineActivity.class, null);
        assertEquals(nick, ((TextView) mine.findViewById(R.id.textName)).getText().toString());
        // 100 from the gift code, plus what the page itself may collect (the join award).
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() >= 100, 10000));
        ApiCall<UserBean> info = new ApiCall<>();
        new UserApi(null).getUserInfo(info);
        String walnuts = "剩余核桃：" + info.await().data.userWalnutNumber;
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(mine).contains(walnuts), 10000));
    }
}
