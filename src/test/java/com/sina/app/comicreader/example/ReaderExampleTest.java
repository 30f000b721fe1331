/*
 * Drives ReaderExampleActivity under Robolectric, running the paused main looper by hand so posted
 * work happens only where each test chooses. The tests cover paging in both readers, when a
 * TcManager's show queue fills, an empty chapter added to the pager, and pager pages fitting their
 * Glide-decoded images. Each test builds its own activity.
 */
package com.sina.app.comicreader.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.app.comicreader.R;
import com.sina.app.comicreader.comic.pager.gallery.GalleryViewPager;
import com.sina.app.comicreader.tucao.TcManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The reader library's scroll and pager readers page through a chapter; tucao queues comments. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExampleTest {

    @Test
    public void bothReadersPageAndTucaoShows() {
        ReaderExampleActivity host = Robolectric.buildActivity(ReaderExampleActivity.class).setup().get();
        // Runs every main-looper task due within the next second, so work posted during setup is
        // done before the readers are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(host.scrollReader.isEmpty());
        assertFalse(host.pagerReader.isEmpty());
        // contains compares whole strings, so the recorded entry must read exactly this.
        assertTrue(host.events.contains("onSectionChanged 0"));

        host.pagerReader.scrollToSection("example-1", 2);
        // This looper time lets the jump reach host.currentSection before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, host.currentSection.position);

        TcManager tucao = new TcManager(host, host.getTucao());
        tucao.setSection(host.sections.get(0));
        // Nothing has run on the looper yet, so the queue is still empty; idle() below lets the
        // pending work fill it.
        assertTrue(tucao.getShowQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一条吐槽", tucao.getShowQueue().get(0).msg);
    }

    @Test
    public void tucaoOfTheLeftPageStaysOffTheNextPage() {
        ReaderExampleActivity host = Robolectric.buildActivity(ReaderExampleActivity.class).setup().get();
        TcManager tucao = new TcManager(host, host.getTucao());
        tucao.setSection(host.sections.get(0));
        tucao.getShowQueue();
        // No looper run comes between the two sections, so the first one's work is still pending;
        // afterwards the queue must lead with the second section's image.
        tucao.setSection(host.sections.get(1));
        tucao.getShowQueue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.sections.get(1).image_id, tucao.getShowQueue().get(0).image_id);
    }

    @Test
    public void pagerTakesAnEmptyChapterAfterShowingOne() {
        ReaderExampleActivity host = Robolectric.buildActivity(ReaderExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An empty chapter comes after a shown one, then a left tap: the pager must end up empty.
        host.pagerReader.addChapter(new ArrayList<>());
        ((GalleryViewPager) host.pagerReader.getView()).onTouchImageViewClickLeft(); // a tap on the left side
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(host.pagerReader.isEmpty());
    }

    @Test
    public void pagerPageShowsItsImageFitted() throws InterruptedException {
        Glide.tearDown(); // a fresh Glide, so the pages are decoded again, not taken from memory
        ActivityController<ReaderExampleActivity> controller =
                Robolectric.buildActivity(ReaderExampleActivity.class).create().start();
        Glide.with(controller.get()).pauseRequests(); // the images arrive after the pages are laid out
        ReaderExampleActivity host = controller.postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Glide.with(host).resumeRequests();
        Thread.sleep(1000); // the pages decode meanwhile, with nothing else touching the views
        ViewGroup pager = (ViewGroup) host.pagerReader.getView();
        for (int child = 1; child < pager.getChildCount(); child++) { // the two pages after the header
            ImageView page = pager.getChildAt(child).findViewById(R.id.item_img);
            // At most 100 polls 50 ms apart, each running the looper so a decoded image can reach
            // the view; the check below runs even if none came.
            for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // fitted into the page, not drawn at its own size from the top left
            assertFalse(page.getImageMatrix().isIdentity());
        }
    }
}
