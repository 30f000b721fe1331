/*
 * Lists the pages that can show feed ads, each with a string key; AdFeedConfigBean.get looks up
 * insertion rules by page.
 */
package com.sina.anime.control.cpm.feed;

public enum AdFeedPage {
    Bookshelf("bookshelf"),//书架
    Personal("personal"),//个人中心
    History("history"),//浏览历史
    Search("search"),//搜索
    Rank("rank"),//排行榜
    ComicList("comic_list"),//漫画列表
    ComicPlay("comic_play"),//漫画播放页
    ;
    String pageName;

    AdFeedPage(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
