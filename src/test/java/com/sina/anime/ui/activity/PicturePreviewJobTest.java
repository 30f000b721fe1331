/*
 * Builds a list of pictures, each pointing to a thumbnail and a large image on the test server. It
 * opens the preview from a host screen at a chosen index and launches the recorded intent. The
 * first test checks the n/total indicator, that the large image loads, a swipe to another page,
 * and that back closes the preview. The second test drags a page down, loses window focus mid-drag
 * and then cancels. It checks that the indicator comes back and that the page returns to its
 * place.
 */
package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.pic.ImageBean;
import com.sina.anime.start.ProgramStart;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Full-screen picture preview: opens at the tapped picture with n/total, loads it large, swipes on, back closes. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void swipesThroughThePictures() {
        // Both the thumbnail and the large URLs are built from the server's base URL with "img/"
        // after it.
        String base = StandIn.server().baseUrl() + "img/";
        ArrayList<ImageBean> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            pictures.add(new ImageBean(base + "thumb" + i + "_100x100.png", base + "big" + i + "_600x800.png"));
        }
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        // The index is zero-based: 1 opens the second of three pictures, so the indicator reads 1
        // + 1 over 3, which is "2/3".
        PicturePreviewActivity.start(host, 1, pictures);
        PicturePreviewActivity preview = StandIn.launch(PicturePreviewActivity.class,
                ProgramStart.awaitStarted(host, PicturePreviewActivity.class));

        TextView indicator = preview.findViewById(R.id.textIndicator);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals("2/3", indicator.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        // Each page view carries its position as its tag, so tag 1 is the page now on screen.
        View page = pager.findViewWithTag(1);
        // A hidden progress bar only says that loading has ended. The next two checks tell a
        // loaded image apart from a failed one.
        assertTrue("the large picture loads", StandIn.waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE, 10000));
        assertEquals(View.GONE, page.findViewById(R.id.textFailed).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imageView).getVisibility());
        pager.setCurrentItem(2);
        // The 500 ms let the page change settle, and position 2 then reads "3/3".
        StandIn.waitUntil(() -> false, 500);
        assertEquals("3/3", indicator.getText().toString());

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void dragCutByFocusLossSnapsBack() {
        String base = StandIn.server().baseUrl() + "img/";
        ArrayList<ImageBean> pictures = new ArrayList<>();
        pictures.add(new ImageBean(base + "thumb1_100x100.png", base + "big1_600x800.png"));
        AboutActivity host = StandIn.launch(AboutActivity.class, null);
        PicturePreviewActivity.start(host, 0, pictures);
        PicturePreviewActivity preview = StandIn.launch(PicturePreviewActivity.class,
                ProgramStart.awaitStarted(host, PicturePreviewActivity.class));
        View page = ((ViewPager) preview.findViewById(R.id.viewPager)).findViewWithTag(0);
        assertTrue(StandIn.waitUntil(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE, 10000));

        // obtain takes the down time, event time, action, x, y and meta state. These three events
        // drag 100 px straight down from (100,100) in 10 ms steps.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        // While the page is being dragged, the indicator is hidden.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.textIndicator).getVisibility());
        page.onWindowFocusChanged(false); // e.g. a system dialog comes up mid-drag
        // Focus is lost first and the cancel comes after, so the drag ends without a normal
        // release.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_CANCEL, 100, 200, 0));
        StandIn.waitUntil(() -> false, 500);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.textIndicator).getVisibility());
        // After the 500 ms wait the page has snapped back: its vertical offset is exactly 0.
        assertEquals(0f, page.getTranslationY(), 0f);
    }
}
