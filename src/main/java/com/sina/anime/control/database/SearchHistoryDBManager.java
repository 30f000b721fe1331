/*
 * Keeps a bounded list of search strings in the database. Each new search first deletes any stored
 * rows with the same text, then deletes the first listed row if the count is at the limit, and
 * then saves the new row.
 */
package com.sina.anime.control.database;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.sina.anime.db.SearchHistoryItem;

import java.util.List;

/**
 * 搜索历史管理
 */

public class SearchHistoryDBManager {

    /**
     * Only one row is removed per call, so the count holds at this limit only if it was no higher
     * beforehand.
     */
    private static final int LIMIT_OF_SEARCH_HISTORY = 20;

    private static final String HISTORY_KEY = "searchHistory";

    public static void updateSearchHistoryList(String searchContent) {

        // Null or empty searches are never stored.
        if (TextUtils.isEmpty(searchContent)) {
            return;
        }

        List<SearchHistoryItem> searchHistoryItems = DataBaseHelper.listAll(SearchHistoryItem.class);
        if (searchHistoryItems != null && searchHistoryItems.size() > 0) {
            for (SearchHistoryItem item : searchHistoryItems) {
                //去重
                if (item != null && !TextUtils.isEmpty(item.getSearchContent())) {
                    if (item.getSearchContent().equals(searchContent)) {
                        item.delete();
                    }
                }
            }
        }
        //超数量删最早
        searchHistoryItems = DataBaseHelper.listAll(SearchHistoryItem.class);
        // With 20 rows left after the duplicates are removed, the first row returned by listAll is
        // deleted and the new row brings the count back to 20.
        if (searchHistoryItems.size() >= LIMIT_OF_SEARCH_HISTORY) {
            searchHistoryItems.get(0).delete();
        }
        SearchHistoryItem item = new SearchHistoryItem();
        item.setSearchContent(searchContent);
        item.save();
    }

}
