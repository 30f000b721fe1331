/*
 * Event carrying a list of TabBean; setTabList stores the list by reference and returns this typed
 * as Object, so chaining needs a cast.
 */
package com.sina.anime.rxbus;

import com.sina.anime.bean.follow.TabBean;

import java.io.Serializable;
import java.util.List;

/**
 * 通知 我的追漫 刷新已更新列表
 */
public class EventRefreshUpdatePubDay implements Serializable {

    public List<TabBean> mTabList;

    public Object setTabList(List<TabBean> mUpdatedlist) {
        this.mTabList = mUpdatedlist;
        return this;
    }
}
