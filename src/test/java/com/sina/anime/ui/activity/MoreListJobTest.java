package com.sina.anime.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.anime.R;
import com.sina.anime.StandIn;
import com.sina.anime.widget.xrv.XRecyclerView;
import com.tortetor.common.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "more" list of a recommend location: the server's comics shown through the list adapter;
 * pull-to-refresh reloads page 1, scrolling to the end loads the next page, the last page ends it.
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
        AppConstants.pageSize = 2; // two pages of the location's four comics
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra("LOCATION_CN", "人气推荐").putExtra("LOCATION_EN", "app_jisu_recommend_hot")
                .putExtra("LOCATION_ID", "2");
        MoreActivity screen = StandIn.launch(MoreActivity.class, intent);
        XRecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2, 10000));

        list.refresh();
        assertTrue(list.isPullRefresh());
        assertTrue(StandIn.waitUntil(() -> !list.isPullRefresh(), 10000));
        assertEquals(2, list.getAdapter().getItemCount());

        StandIn.waitUntil(() -> false, 800); // the refresh header closes
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        StandIn.waitUntil(() -> false, 200);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(list.isLoadingMore());
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 4, 10000));
        assertTrue(StandIn.waitUntil(list::isNoMore, 10000));
    }
}
