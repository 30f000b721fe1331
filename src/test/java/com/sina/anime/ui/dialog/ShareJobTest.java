/*
 * Both tests open ComicDetailActivity for comic 101 and locate a ShareDialog target by the texts
 * of its row, then click that row's item view. The first test opens the sheet through the page's
 * share icon and checks the toast and the ShareModel stored in the sheet's arguments. The second
 * builds a ShareDialog itself, with a model holding only an object id, registers a listener that
 * collects ids, and checks that the 删除 entry hands over that id.
 */
package com.sina.anime.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.share.ShareManager;
import com.sina.anime.sharesdk.share.ShareModel;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.ComicDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Share a comic: the detail page's share sheet (a share of the comic's chapter); Weibo logs the
 * share with the server, which keeps the comic's title, and hands it to ShareSDK (its stand-in
 * reports a cancel, which the app answers with its share toast).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void sharingAComicToWeibo() {
        StandIn.server();
        // COMIC_ID selects the comic the detail page loads; comic 101 renders as 星海少年.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComicDetailActivity.class)
                .putExtra("COMIC_ID", "101");
        ComicDetailActivity detail = StandIn.launch(ComicDetailActivity.class, intent);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.texts(detail).contains("星海少年"), 10000));
        // A one-second pause after the page loads keeps the share click outside the fast-click
        // window.
        StandIn.waitUntil(() -> false, 1000);
        detail.findViewById(R.id.iv_share).performClick();

        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(detail, ShareDialog.class) != null, 3000));
        ShareDialog sheet = ProgramStart.findFragment(detail, ShareDialog.class);
        RecyclerView targets = sheet.getView().findViewById(R.id.recycler);
        View weibo = null;
        // Each row's texts are gathered with StandIn.texts, and the row labelled 微博 is kept; the
        // click target is its R.id.item child, not the row itself.
        for (int i = 0; i < targets.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StandIn.texts(targets.getChildAt(i), texts);
            if (texts.contains("微博")) {
                weibo = targets.getChildAt(i).findViewById(R.id.item);
            }
        }
        assertNotNull(weibo);
        StandIn.waitUntil(() -> false, 1000);
        weibo.performClick();
        // Up to 10 seconds are allowed for the share to be logged and answered with the toast.
        assertTrue(StandIn.waitUntil(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The model is read back from the sheet's arguments under the key share, showing that the
        // sheet carries the comic's title.
        assertEquals("星海少年", ((ShareModel) sheet.getArguments().getSerializable("share")).getTitle());
    }

    @Test
    public void deleteEntryHandsTheObjectToTheDeleteListener() {
        StandIn.server();
        ComicDetailActivity detail = StandIn.launch(ComicDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ComicDetailActivity.class).putExtra("COMIC_ID", "101"));
        // Only object_id is set, and it is the value the delete listener must receive.
        ShareModel post = new ShareModel();
        post.object_id = "g1";
        // The sheet is built directly, not from the page, with ShareManager.LOCATION_OTHERS as its
        // location; the test expects it to list a 删除 entry.
        ShareDialog sheet = ShareDialog.newInstance(post, ShareManager.LOCATION_OTHERS);
        List<String> deleted = new ArrayList<>();
        // deleted::add records every id the listener is handed, so the final equals also proves it
        // fired exactly once.
        sheet.setPostListener(deleted::add);
        sheet.show(detail.getSupportFragmentManager(), "share");
        // show() commits its transaction without waiting, so the test polls for the view, then
        // gives the target rows 500 ms to lay out.
        assertTrue(StandIn.waitUntil(() -> sheet.getView() != null, 3000));
        StandIn.waitUntil(() -> false, 500);
        RecyclerView targets = sheet.getView().findViewById(R.id.recycler);
        View delete = null;
        for (int i = 0; i < targets.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StandIn.texts(targets.getChildAt(i), texts);
            if (texts.contains("删除")) {
                delete = targets.getChildAt(i).findViewById(R.id.item);
            }
        }
        assertNotNull(delete);
        delete.performClick();
        // The listener must have received exactly the id set on the model.
        assertEquals(List.of("g1"), deleted);
    }
}
