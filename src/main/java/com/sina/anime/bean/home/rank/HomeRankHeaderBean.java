/*
 * Keeps the ranking tab state: the ordered rank type keys with matching Chinese titles, the
 * currently selected type, and two lookups. One lookup turns a type key into a display title, the
 * other into a second code string. Tab positions map to type keys through getRankTypeByIndex. The
 * chosen key is stored with setNowSelectedType before the getNow* methods read it.
 */
package com.sina.anime.bean.home.rank;

/**
 * desc   : 首页排行榜信息实体
 */

public class HomeRankHeaderBean {

    public static final String HOME_RANK_TYPE_TJ = "xinzuo";
    /**
     * HOME_RANK_TYPE_WJ and HOME_RANK_TYPE_CG share one value, so both match the WJ cases in the
     * switches below; only WJ is listed in titles.
     */
    public static final String HOME_RANK_TYPE_WJ = "CUIGENG";
    public static final String HOME_RANK_TYPE_CG = "CUIGENG";
    public static final String HOME_RANK_TYPE_RS = "feed_last";
    public static final String HOME_RANK_TYPE_HM = "biaosheng";
    public static final String HOME_RANK_TYPE_BG = "zonghe";

    /**
     * Index i of titles and index i of cnTitles describe the same tab, e.g. index 1 is "CUIGENG"
     * and "完结".
     */
    private String[] titles = new String[]{HOME_RANK_TYPE_TJ, HOME_RANK_TYPE_WJ,
            HOME_RANK_TYPE_RS, HOME_RANK_TYPE_HM, HOME_RANK_TYPE_BG};

    private String[] cnTitles = new String[]{"推荐", "完结", "热搜", "黑马", "爆更"};

    /**
     * Starts on the first tab, so the getNow* methods work before any selection is made.
     */
    private String nowSelectedType = HOME_RANK_TYPE_TJ;

    public String[] getTitles() {
        return titles;
    }

    public String[] getCNTitle() {
        return cnTitles;
    }

    public void setNowSelectedType(String nowSelectedType) {
        this.nowSelectedType = nowSelectedType;
    }

    public String getNowSelectedType() {
        return nowSelectedType;
    }

    public String getRankTypeByIndex(int position) {
        // Positions past the last of the five tabs give "" instead of throwing.
        if (position >= titles.length) {
            return "";
        }
        return titles[position];
    }

    public String getNowTitle() {
        // For example, with "zonghe" selected this returns "· 爆更 ·".
        return "· " + getTitleByType(nowSelectedType) + " ·";
    }

    public String getTitleByType(String type) {
        String title;
        switch (type) {
            case HOME_RANK_TYPE_TJ:
                title = "推荐";
                break;
            case HOME_RANK_TYPE_WJ:
                title = "完结";
                break;
            case HOME_RANK_TYPE_RS:
                title = "热搜";
                break;
            case HOME_RANK_TYPE_HM:
                title = "黑马";
                break;
            case HOME_RANK_TYPE_BG:
                title = "爆更";
                break;
            // Any key not listed above falls back to "新作榜", a title that cnTitles does not
            // contain.
            default:
                title = "新作榜";
                break;
        }
        return title;
    }

    public String getNowTitleByPoint() {
        return getTitleByPoint(nowSelectedType);
    }

    public String getTitleByPoint(String type) {
        String title;
        switch (type) {
            case HOME_RANK_TYPE_TJ:
                title = "xzuo";
                break;
            case HOME_RANK_TYPE_WJ:
                title = "cgeng";
                break;
            case HOME_RANK_TYPE_HM:
                title = "soaring";
                break;
            case HOME_RANK_TYPE_BG:
                title = "zhe";
                break;
            case HOME_RANK_TYPE_RS:
                title = "feeding";
                break;
            // Unknown types fall back to the same code as HOME_RANK_TYPE_TJ.
            default:
                title = "xzuo";
                break;
        }
        return title;
    }
}
