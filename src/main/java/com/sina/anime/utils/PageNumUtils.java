/*
 * Does page-count arithmetic for paged lists, rounding totals up to whole pages. mPageSize must be
 * non-zero, because a zero divisor throws ArithmeticException.
 */
package com.sina.anime.utils;

public class PageNumUtils {

    public static int fetchTotalPageNum(int mTotal, int mPageSize) {
        // A non-positive total still counts as one page; 25 items at 10 per page give 2 pages with
        // remainder 5, so 3.
        int mTempTotalPageNum = 1;
        if (mTotal > 0) {
            int rest = mTotal % mPageSize;
            mTempTotalPageNum = mTotal / mPageSize;
            if (rest != 0) {
                mTempTotalPageNum = mTotal / mPageSize + 1;
            }
        }
        return mTempTotalPageNum;
    }

    /**
     * 根据页数/总数判断是否没有更多
     */
    public static boolean isNoMore(int mPage, int mTotal, int mPageSize) {
        boolean isNoMore = false;
        if (mTotal % mPageSize == 0) {
            // With mTotal 0 the page count here is 0, so any non-negative mPage reports no more.
            isNoMore = mPage >= mTotal / mPageSize;
        } else {
            isNoMore = mPage >= mTotal / mPageSize + 1;
        }
        return isNoMore;
    }

    public static boolean hasNoMore(int curNum, int mTotal) {
        return curNum >= mTotal;
    }
}
