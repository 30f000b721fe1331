/*
 * Checks that the comic detail page for comic 101 shows the comic's info and, on its second tab,
 * its chapter list. The follow button must toggle the comic on and off the user's shelf. `onShelf`
 * checks that shelf through the favorites API after each toggle. The second test feeds the page a
 * category list that ends in an unnamed category. It checks that the category line shows only the
 * first name.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sina.anime.ApiCall;
import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.comic.CateBean;
import com.sina.anime.bean.comic.ComicItemBean;
import com.sina.anime.bean.follow.FanListBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api.ComicApi;

/**
 * Comic detail page: the comic's info and its chapter list; following puts the comic on the
 * user's shelf on the server, following again takes it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ComicDetailJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    /**
     * Package-visible so other tests in this package can check the shelf; it blocks on the
     * favorites call and searches the list linearly by comic id.
     */
    static boolean onShelf(String comicId) {
        ApiCall<FanListBean> shelf = new ApiCall<>();
        new ComicApi(null).getFavoriteList(shelf);
        for (ComicItemBean comic : shelf.await().data.favList) {
            if (comicId.equals(comic.comic_id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsInfoAndChaptersAndFollows() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));

        ComicDetailActivity screen = StandIn.launch(ComicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("COMIC_ID", "101"));
        // The title and then the synopsis load from the server, so each one is awaited.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("星海少年"), 10000));
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).contains("作品简介：少年驾驶旧飞船穿越星海，寻找失踪的父亲。"), 10000));
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1); // 目录
        // Index 1 of the pager is the contents tab; with 6 chapters it shows "(共6话)" and both the
        // first and the last titles.
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(screen).containsAll(List.of("(共6话)", "第1话 启程", "第6话 星门")), 10000));

        TextView follow = screen.findViewById(R.id.followBtn);
        follow.performClick();
        // The button reads "已加书架" (on the shelf) once the follow went through, and the server is
        // checked after that.
        assertTrue(StandIn.waitUntil(() -> "已加书架".contentEquals(follow.getText()), 10000));
        assertTrue(onShelf("101"));
        follow.performClick();
        // Following again turns the label back to "加入书架" (add to shelf).
        assertTrue(StandIn.waitUntil(() -> "加入书架".contentEquals(follow.getText()), 10000));
        assertFalse(onShelf("101"));
    }

    @Test
    public void categoryWithoutNameLeavesNoSeparator() {
        // No login is needed: this test only reads the detail info and redraws it locally.
        StandIn.server();
        ComicDetailActivity screen = StandIn.launch(ComicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class).putExtra("COMIC_ID", "101"));
        // Waits for the detail info to load with at least one category, so get(0) below has an
        // element.
        assertTrue(StandIn.waitUntil(() -> screen.mDetailInfo != null && !screen.mDetailInfo.mCateArray.isEmpty(), 10000));
        CateBean unnamed = new CateBean();
        unnamed.cate_cn_name = "";
        // The list is replaced by the first category plus an unnamed one; for example, ["X", ""]
        // must show just "X".
        screen.mDetailInfo.mCateArray = List.of(screen.mDetailInfo.mCateArray.get(0), unnamed);
        screen.updateData(screen.mDetailInfo, true);
        // A plain equals means no separator may follow the first name.
        assertEquals(screen.mDetailInfo.mCateArray.get(0).cate_cn_name,
                ((TextView) screen.findViewById(R.id.textclassifiy)).getText().toString());
    }
}
