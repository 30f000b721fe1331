/*
 * Holds a title string; the setter returns this so that calls can be chained.
 */
package com.sina.anime.bean.user;

public class TitleTypeBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public TitleTypeBean setTitle(String title) {
        this.title = title;
        return this;
    }
}
