package com.sina.anime.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.sign.WelfareListBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NewSevenGifDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.rentarex.WelfareRequest;

/**
 * Daily check-in / 7-day gift: the main screen shows the seven-day dialog to a new user;
 * tapping today's reward signs in (day 1, 5 walnuts) and the server records it.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void signsInOnceFromTheSevenDayDialog() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        MainActivity main = StandIn.launch(MainActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(main).contains("星海少年"), 10000));
        main.findViewById(R.id.view1).performClick(); // the first-run guide is tapped away
        // The other start-up dialogs (child mode, new-user lottery) are closed first.
        assertTrue(StandIn.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseDialog && !(f instanceof NewSevenGifDialog) && f.isResumed()) {
                    ((BaseDialog) f).dismiss();
                }
            }
            return ProgramStart.findFragment(main, NewSevenGifDialog.class) != null;
        }, 15000));
        NewSevenGifDialog dialog = ProgramStart.findFragment(main, NewSevenGifDialog.class);
        RecyclerView days = dialog.getView().findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> days.getChildCount() == 8, 5000));
        TextView day = dialog.getView().findViewById(R.id.tv_day);
        assertEquals("1", day.getText().toString()); // today is day 1, not signed yet

        long walnuts = LoginHelper.totalWalnut();
        days.getChildAt(0).performClick();
        assertTrue(StandIn.waitUntil(() -> LoginHelper.totalWalnut() >= walnuts + 5, 10000));
        assertEquals(Boolean.TRUE, SevevGifManager.getInstance().getSevenGifSource().get(7));

        ApiCall<WelfareListBean> record = new ApiCall<>(); // the server holds today's sign-in
        new WelfareRequest(null).getWelfareList(record);
        assertTrue(record.await().data.isTodaySigned);
    }
}
