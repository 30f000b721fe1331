/*
 * Checks both pop-layer forms on the finished-series page. The main screen exists before the guest
 * login, so it can load the layers when the login finishes. HomeCategoryActivity is then started
 * from it and polled for an AdsImageDialog and for a SmallPopView in its content tree. Tapping the
 * dialog's image must start ComicDetailActivity with the comic id the layer carries.
 */
package com.sina.anime.control.floatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.activity.ComicDetailActivity;
import com.sina.anime.ui.activity.MainActivity;
import com.sina.anime.ui.activity.home.category.HomeCategoryActivity;
import com.sina.anime.ui.dialog.AdsImageDialog;
import com.sina.anime.view.SmallPopView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Operational pop-ups: the main screen loads the server's pop-layers on login; the finished-series page
 * then shows the big image layer through the dialog queue and the small floating one in its corner;
 * tapping the big one opens the comic it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PopLayersJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void finishedSeriesPageShowsItsLayers() {
        StandIn.server();
        // Main is launched before the login because the layers are loaded when the login
        // completes.
        MainActivity main = StandIn.launch(MainActivity.class, null);
        LoginHelper.loginGuestBackground(); // on login the main screen loads the layers
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        // A fixed two-second pause gives the layer request time to finish before the page that
        // shows the layers opens.
        StandIn.waitUntil(() -> false, 2000);
        HomeCategoryActivity.launch(main, true, null);
        // HomeCategoryActivity.launch only asks main to start the page. awaitStarted picks that
        // intent out of main's started activities, and StandIn.launch builds the page from it.
        HomeCategoryActivity page = StandIn.launch(HomeCategoryActivity.class, ProgramStart.awaitStarted(main, HomeCategoryActivity.class));
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(page, AdsImageDialog.class) != null, 10000));
        ViewGroup root = (ViewGroup) page.findViewById(android.R.id.content);
        // The small layer is a view, not a fragment, so it is found by walking the content view's
        // tree.
        assertTrue(StandIn.waitUntil(() -> hasSmallPop(root), 3000));

        ProgramStart.findFragment(page, AdsImageDialog.class).getView().findViewById(R.id.imgAds).performClick();
        Intent comic = ProgramStart.awaitStarted(page, ComicDetailActivity.class);
        assertNotNull(comic);
        // The expected id is the comic that the server's image layer points to.
        assertEquals("102", comic.getStringExtra("COMIC_ID"));
    }

    /**
     * Depth-first search that returns true as soon as the view or any descendant is a
     * SmallPopView. A leaf that isn't one gives false.
     */
    private static boolean hasSmallPop(View view) {
        if (view instanceof SmallPopView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasSmallPop(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
