package com.sina.anime.utils;

public class ListUtils {

    /**
     * 总页数：total items over rowsNum per page, rounded up, e.g. 25 items at 10 rows give 3.
     * Without a page size (rowsNum 0 or less) the total is kept as sent.
     */
    public static int totalNum(int total, int rowsNum) {
        if (rowsNum <= 0) {
            return total;
        }
        return PageNumUtils.fetchTotalPageNum(total, rowsNum);
    }
}
