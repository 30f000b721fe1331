/*
 * Holds one ad-feed setting per page as a database row, keyed by the unique PAGE_NAME column, and
 * looks it up by page through the inherited query helper.
 */
package com.sina.anime.db;

import db.base.DataBaseHelper;

import com.orm.dsl.Column;
import com.sina.anime.control.cpm.feed.AdFeedPage;

import java.io.Serializable;
import java.util.List;

public class AdFeedConfigBean extends DataBaseHelper implements Serializable {

    @Column(unique = true, name = "PAGE_NAME")
    public String pageName;
    public int times;
    public int num;
    public String ad_id;

    public AdFeedConfigBean() {
    }

    /**
     * Returns the first row whose PAGE_NAME equals the page's name, or null when the query yields
     * nothing.
     */
    public static final AdFeedConfigBean get(AdFeedPage page) {
        AdFeedConfigBean configBean = null;
        List<AdFeedConfigBean> configBeanList = AdFeedConfigBean.find(AdFeedConfigBean.class, "PAGE_NAME = ?", page.getPageName());
        if (configBeanList != null && configBeanList.size() > 0) {
            configBean = configBeanList.get(0);
        }
        return configBean;
    }

    public AdFeedConfigBean(String pageName, int times, int num, String ad_id) {
        this.pageName = pageName;
        this.times = times;
        this.num = num;
        this.ad_id = ad_id;
    }
    
}
