package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.bean.recommend.common.RecommendBean;
import com.sina.anime.sharesdk.login.LoginHelper;
import com.sina.anime.start.ProgramStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J10 floating preview reader: a home recommendation marked for preview opens the chapter's pages
 * in the float reader; its follow button follows the comic, and "next" goes on in the app reader.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatReaderJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void previewShowsThePagesAndFollows() throws Exception {
        StandIn.server();
        LoginHelper.loginGuestBackground();
        assertTrue(StandIn.waitUntil(LoginHelper::isLogin, 10000));
        MainActivity main = StandIn.launch(MainActivity.class, null);
        RecommendBean preview = new RecommendBean().parse(new JSONObject(
                "{\"click_type\":108,\"object_id\":\"104\",\"remark\":\"2\",\"title\":\"猫咪食堂\",\"extra\":{}}"));
        preview.jumpToPush(main, 9); // a tap on the home feed's super-recommend card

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
}
