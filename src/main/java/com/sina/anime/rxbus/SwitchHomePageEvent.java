/*
 * Event with one page index, 0 until setPage sets it and returns this.
 */
package com.sina.anime.rxbus;

/**
 * 切换到首页的tab
 */
public class SwitchHomePageEvent {

    public int page;    //第  page 个tab

    public SwitchHomePageEvent setPage(int page) {
        this.page = page;
        return this;
    }
}
