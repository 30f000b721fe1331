package com.sina.app.comicreader.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.app.comicreader.tucao.TcManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader library's scroll and pager readers page through a chapter; tucao queues comments. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExampleTest {

    @Test
    public void bothReadersPageAndTucaoShows() {
        ReaderExampleActivity host = Robolectric.buildActivity(ReaderExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(host.scrollReader.isEmpty());
        assertFalse(host.pagerReader.isEmpty());
        assertTrue(host.events.contains("onSectionChanged 0"));

        host.pagerReader.scrollToSection("example-1", 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, host.currentSection.position);

        TcManager tucao = new TcManager(host, host.getTucao());
        tucao.setSection(host.sections.get(0));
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
        tucao.setSection(host.sections.get(1));
        tucao.getShowQueue();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.sections.get(1).image_id, tucao.getShowQueue().get(0).image_id);
    }
}
