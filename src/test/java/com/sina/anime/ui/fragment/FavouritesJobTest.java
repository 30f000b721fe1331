/*
 * Follows comic 104 through ComicApi as a logged-in guest, then opens MainActivity with position 1
 * and sectionPosition -1 and finds the NewFanFragment list. row() locates the comic's row among
 * the attached children and is used both before and after the delete. The delete path is the
 * fragment's imgDel, the row's imgX, then the NormalDialog's btn1. A final getFavoriteList query
 * shows that the change reached the server.
 */
package com.sina.anime.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.follow.FanListBean;
import com.sina.anime.bean.user.FavBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.dialog.NormalDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ComicApi;

/**
 * Favourites: a comic followed through the API shows on the main screen's follow tab; in
 * edit mode its delete button, once confirmed, unfollows it on the server and takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /** The shelf row showing the comic's name, or null. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvComicName);
            if (title != null && name.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void followedComicIsListedThenDeleted() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // await blocks until addFavorite returns, so the comic is on the server before the main
        // screen loads.
        new ApiCall<FavBean>() {{ new ComicApi(null).addFavorite(this, "104"); }}.await();

        MainActivity main = StandIn.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("position", 1).putExtra("sectionPosition", -1)); // as MainActivity.start(ctx, 1, -1)
        // The fragment is looked up right after launch, so it must already be attached when launch
        // returns.
        NewFanFragment fans = ProgramStart.findFragment(main, NewFanFragment.class);
        assertNotNull(fans);
        RecyclerView list = fans.getView().findViewById(R.id.recyclerView);
        // Comic 104 is listed as 猫咪食堂.
        assertTrue(StandIn.waitUntil(() -> row(list, "猫咪食堂") != null, 10000));

        fans.getView().findViewById(R.id.imgDel).performClick(); // edit mode
        // A 200 ms wait lets edit mode show each row's imgX before it is clicked.
        StandIn.waitUntil(() -> false, 200);
        row(list, "猫咪食堂").findViewById(R.id.imgX).performClick();
        NormalDialog confirm = ProgramStart.findFragment(main, NormalDialog.class);
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.btn1).performClick();
        // The toast with this text marks the unfollow as done; only then is the list checked.
        assertTrue(StandIn.waitUntil(() -> "主人，我在未来等你".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));
        // Another 200 ms lets the list drop the row before row() searches again.
        StandIn.waitUntil(() -> false, 200);
        assertTrue(row(list, "猫咪食堂") == null);
        // The server is asked directly; an empty favList shows the unfollow reached it.
        FanListBean shelf = new ApiCall<FanListBean>() {{ new ComicApi(null).getFavoriteList(this); }}.await().data;
        assertTrue(shelf.favList.isEmpty());
    }
}
