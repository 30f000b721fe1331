/*
 * Holds the four display values of a search block heading, all set once by the constructor and
 * kept in public, mutable fields.
 */
package com.sina.anime.bean.search;

public class SearchBlockTitleBean{

    public String title;
    public int type;
    public boolean isShowArrow;
    public boolean hasTopLine;

    public SearchBlockTitleBean(String title, int type, boolean isShowArrow, boolean hasTopLine) {
        this.title = title;
        this.type = type;
        this.isShowArrow = isShowArrow;
        this.hasTopLine = hasTopLine;
    }

}
