/*
 * Checks a nickname change against the server: the first registered user's nickname is kept as a
 * name that is already taken, and a second user tries it, then a fresh one. A refusal must raise
 * the taken toast; an accepted name must close the screen, raise the success toast, and come back
 * from the user-info API.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sina.anime.ApiCall;
import com.sina.anime.PhoneUser;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.tortetor.common.db.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;

/**
 * Change nickname: a nickname another user has is refused with the server's message; a free one
 * is saved after the free-rename video.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeNameJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void takenNameRefusedFreeNameSaved() {
        PhoneUser.register("13800000321");
        // Read before the second registration, which makes the second user the one logged in.
        String taken = LoginHelper.getNickName();
        PhoneUser.register("13800000322");

        ChangeNameActivity screen = StandIn.launch(ChangeNameActivity.class, null);
        TextView name = screen.findViewById(R.id.editText);
        // The edit box starts filled with the current user's nickname.
        assertEquals(LoginHelper.getNickName(), name.getText().toString());
        name.setText(taken);
        screen.findViewById(R.id.btn).performClick();
        // Waits for the toast "nickname already taken"; String.valueOf turns the CharSequence into
        // a comparable String.
        assertTrue(StandIn.waitUntil(() -> "昵称已被占用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000));

        name.setText("新昵称");
        screen.findViewById(R.id.btn).performClick();
        // A successful save finishes the screen, so finishing is the sign that the request
        // succeeded.
        assertTrue(StandIn.waitUntil(screen::isFinishing, 10000));
        assertEquals("昵称更改成功", ShadowToast.getTextOfLatestToast());
        ApiCall<UserBean> info = new ApiCall<>();
        // `await` blocks until the callback, so the nickname read next is the one the server now
        // holds.
        new UserApi(null).getUserInfo(info);
        assertEquals("新昵称", info.await().data.userNickname);
    }
}
