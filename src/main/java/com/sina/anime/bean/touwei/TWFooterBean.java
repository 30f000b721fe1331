/*
 * Serializable holder that pairs a comic id with a feed value, both set together through setData.
 */
package com.sina.anime.bean.touwei;

import java.io.Serializable;

public class TWFooterBean implements Serializable {
    public String comic_id;
    public long feed_value;

    public void setData(String comic_id, long feed_value) {
        this.comic_id = comic_id;
        this.feed_value = feed_value;
    }
}
