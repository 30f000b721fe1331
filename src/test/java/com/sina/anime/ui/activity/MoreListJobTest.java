package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.widget.xrv.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J13 the "more" list of a recommend location: the server's comics shown through the list adapter;
 * pull-to-refresh reloads page 1, and the last page stops load-more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class MoreListJobTest {

    @After
    public void tearDown() {
        StandIn.closeAll();
    }

    @Test
    public void listsTheLocationRefreshesAndLoadsMore() {
        StandIn.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("LOCATION_CN", "人气推荐").putExtra("LOCATION_EN", "app_jisu_recommend_hot")
                .putExtra("LOCATION_ID", "2");
        MoreActivity screen = StandIn.launch(MoreActivity.class, intent);
        XRecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 4, 10000));

        list.refresh();
        assertTrue(list.isPullRefresh());
        assertTrue(StandIn.waitUntil(() -> !list.isPullRefresh(), 10000));
        assertEquals(4, list.getAdapter().getItemCount());

        // All four comics fit on the first page: the list is marked as having no more to load.
        assertTrue(list.isNoMore());
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        StandIn.waitUntil(() -> false, 800); // the refresh header closes
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertFalse(list.isLoadingMore());
        assertFalse(screen.isFinishing());
    }
}
