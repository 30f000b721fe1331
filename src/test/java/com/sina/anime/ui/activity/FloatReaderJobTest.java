package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;
import com.sina.anime.ui.fragment.recommend.RecommendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Floating preview reader: the tile of the home feed's preview module opens the chapter's
 * pages in the float reader; its follow button follows the comic, and "next" goes on in the app reader.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatReaderJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void previewShowsThePagesAndFollows() {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        MainActivity main = StandIn.launch(MainActivity.class, null);
        assertTrue(StandIn.waitUntil(() -> ProgramStart.findFragment(main, RecommendFragment.class) != null, 10000));
        RecyclerView feed = ProgramStart.findFragment(main, RecommendFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 5, 10000));
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1); // down to the preview module
        View[] tile = new View[1];
        assertTrue(StandIn.waitUntil(() -> (tile[0] = previewTile(feed)) != null, 5000));
        tile[0].performClick();

        Intent intent = ProgramStart.awaitStarted(main, FloatReaderActivity.class);
        assertNotNull(intent);
        FloatReaderActivity reader = StandIn.launch(FloatReaderActivity.class, intent);
        RecyclerView pages = reader.findViewById(R.id.recyclerView);
        assertEquals(1 + 4 + 1, pages.getAdapter().getItemCount()); // header, 4 pages, footer
        assertTrue(ProgramStart.texts(reader).contains("猫咪食堂"));

        reader.findViewById(R.id.favView).performClick();
        assertTrue(StandIn.waitUntil(reader::isFav, 10000));
        assertTrue(ComicDetailJobTest.onShelf("104"));

        pages.scrollToPosition(pages.getAdapter().getItemCount() - 1); // the footer: on to the next chapter
        assertTrue(StandIn.waitUntil(() -> reader.findViewById(R.id.btnNext) != null, 5000));
        reader.findViewById(R.id.btnNext).performClick();
        assertNotNull(ProgramStart.awaitStarted(reader, ReaderActivity.class));
        assertTrue(reader.isFinishing());
    }

    /** The first tile of the feed's "抢先试读" module, or null while it is not laid out. */
    private static View previewTile(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView title = feed.getChildAt(i).findViewById(R.id.textTitle);
            RecyclerView tiles = feed.getChildAt(i).findViewById(R.id.recyclerView);
            if (title != null && "抢先试读".contentEquals(title.getText()) && tiles != null && tiles.getChildCount() > 0) {
                return tiles.getChildAt(0);
            }
        }
        return null;
    }
}
