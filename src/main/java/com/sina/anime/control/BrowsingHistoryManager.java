package com.sina.anime.control;

import com.sina.anime.db.BrowsingBean;

import db.base.DataBaseHelper;

import java.util.Collections;
import java.util.List;

/**
 * Reads the stored browsing history (the BrowsingBean rows kept by RecentReadeManager).
 */
public class BrowsingHistoryManager {
    private static final BrowsingHistoryManager sInstance = new BrowsingHistoryManager();

    private BrowsingHistoryManager() {
    }

    public static BrowsingHistoryManager getInstance() {
        return sInstance;
    }

    /**
     * The most recently read comics first, at most maxSize of them.
     */
    public List<BrowsingBean> getRecentList(int maxSize) {
        List<BrowsingBean> list = DataBaseHelper.listAll(BrowsingBean.class);
        Collections.sort(list);
        return list.size() > maxSize ? list.subList(0, maxSize) : list;
    }
}
