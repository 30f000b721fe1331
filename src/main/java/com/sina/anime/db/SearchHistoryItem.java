/*
 * Persists each search text as a row of SEARCH_HISTORY_ITEM; SEARCH_CONTENT is a unique column, so
 * one text cannot appear in two rows.
 */
package com.sina.anime.db;

import db.base.DataBaseHelper;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.io.Serializable;

@Table(name = "SEARCH_HISTORY_ITEM")
public class SearchHistoryItem extends DataBaseHelper implements Serializable {
    private Long id = null;

    @Column(unique = true, name = "SEARCH_CONTENT")
    public String searchContent;


    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
