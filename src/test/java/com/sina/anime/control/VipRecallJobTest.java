/*
 * Runs the VIP recall flow end to end. A guest logs in and the server ends that user's VIP, then
 * the main screen starts. Competing start-up dialogs are dismissed until the recall dialog
 * appears, and its close button and the confirm dialog's btn2 are pressed. The result is checked
 * through the API rather than the UI: the plan detail is read back with an ApiCall.
 */
package com.sina.anime.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.base.BaseDialog;
import com.sina.anime.bean.svip.FissionDetailBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.FissionSecondConfirmDialog;
import com.sina.anime.ui.dialog.VipRecallPlanDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.VipApi;
import standin.server.StandInApiServer;

/**
 * VIP recall campaign: a member whose VIP ran out gets the recall offer on the main screen;
 * closing it asks again, and refusing there tells the server, which then offers no plan.
 */
@RunWith(RobolectricTestRunner.class)
public class VipRecallJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void lapsedMemberRefusesTheRecallOffer() {
        StandInApiServer server = StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // The VIP is ended before MainActivity starts, because the recall dialog is looked for
        // during the main screen's start-up.
        assertTrue(server.endVip(LoginHelper.getUserId()));

        MainActivity main = StandIn.launch(MainActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(main).contains("星海少年"), 10000));
        main.findViewById(R.id.view1).performClick(); // the first-run guide is tapped away
        // The other start-up dialogs (child mode, check-in, new-user lottery) are closed first.
        assertTrue(StandIn.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Dialogs can turn up at different moments, so each poll dismisses every resumed
                // BaseDialog except the recall one. The wait ends once the recall dialog is found,
                // or fails after 15 seconds.
                if (f instanceof BaseDialog && !(f instanceof VipRecallPlanDialog) && f.isResumed()) {
                    ((BaseDialog) f).dismiss();
                }
            }
            return ProgramStart.findFragment(main, VipRecallPlanDialog.class) != null;
        }, 15000));
        VipRecallPlanDialog offer = ProgramStart.findFragment(main, VipRecallPlanDialog.class);
        assertNotNull(offer.getView());
        List<String> texts = new ArrayList<>();
        StandIn.texts(offer.getView(), texts);
        // The collected texts serve as the assertion message, so a failure prints everything the
        // dialog showed.
        assertTrue(texts.toString(), texts.contains("过期啦！"));

        // Closing the offer is expected to open FissionSecondConfirmDialog rather than end the
        // flow.
        offer.getView().findViewById(R.id.closeBtn).performClick();
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, FissionSecondConfirmDialog.class) != null, 5000));
        View confirm = ProgramStart.findFragment(main, FissionSecondConfirmDialog.class).getView();
        texts.clear();
        StandIn.texts(confirm, texts);
        assertTrue(texts.toString(), texts.contains("1人已领取，真的不要了吗？"));
        // No UI state marks the refusal, so the fixed one-second wait after the click gives its
        // request time to reach the server.
        confirm.findViewById(R.id.btn2).performClick();
        StandIn.waitUntil(() -> false, 1000);

        ApiCall<FissionDetailBean> plan = new ApiCall<>();
        new VipApi(null).getFissionDetail("1", plan);
        // An empty plan_id for plan "1" shows the server recorded the refusal.
        assertEquals("", plan.await().data.plan_id);
    }
}
