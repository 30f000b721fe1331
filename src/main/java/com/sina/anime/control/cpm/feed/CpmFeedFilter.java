package com.sina.anime.control.cpm.feed;

import java.util.List;

/**
 * Takes the CPM (ad) rows out of a list, for users who see no ads.
 */
public class CpmFeedFilter {

    /**
     * Removes every feed-ad row, placeholders included, in place. Adapters are not notified.
     */
    public static void filterCpmItems(List<Object> dataList) {
        AdFeedInsertUtils.clearFeedAds(dataList);
    }
}
