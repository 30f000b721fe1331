/*
 * Contract between the reader views and their host. The host exposes reading state: the current
 * chapter and comic, page position, follow status and first or last chapter. It also receives user
 * actions such as chapter navigation, likes, favourites, sharing, night mode and system UI
 * toggling.
 */
package com.sina.anime.ui.listener;

import com.sina.anime.bean.comic.ChapterBean;
import com.sina.anime.bean.comic.ComicDetailBean;

public interface ReaderActivityListener {


    // 获取当前显示的章节已加载页数
    int getCurrentSectionPosition();

    // 更新当前显示的章节页数
    void setCurrentSection(int current);

    // 点击列表菜单
    void onListMenuClicked();

    // 点击夜间
    void onNight();

    void onWabao();

    void onShare(String url);

    // 设置收藏布局
    void setFavView(boolean isLike, String likeNum);

    // 是否正在显示空布局
    boolean isEmptyLayoutShowing();

    // 设置喜欢漫画
    void onFav(String comicId);

    // 上一章
    void onPreChapter(String chapterId);

    // 下一章
    void onNextChapter(String chapterId);

    // 点赞
    void onLike(String chapterId, String comicId);

    // 加载结束
    boolean isImageLoaded();

    void hideSystemUI();

    void showSystemUI();

    // 获取ComicDetailBean
    ComicDetailBean getComicDetail();

    /**
     * getCurChapter returns the whole ChapterBean, while getCurChapterId returns only its id
     * string.
     */
    ChapterBean getCurChapter();

    String getCurChapterId();

    boolean isFollowed();

    boolean shouldShowMenuAlways();

    String getComicId();

    boolean isFirstChapter();

    boolean isLastChapter();

}
