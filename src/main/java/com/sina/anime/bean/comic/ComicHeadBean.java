/*
 * Serializable holder for the header of a comic detail page, filled field by field in
 * ComicDetailBean.parse, which also adds up to four new-author entries and the rank strings.
 */
package com.sina.anime.bean.comic;

import com.sina.anime.bean.more.RecommendListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComicHeadBean implements Serializable {

    public List<ComicNewAuthorBean> mNewAuthorArray = new ArrayList<>();
    public List<SmilarComicBean> smilarComicArray = new ArrayList<>();

    public String des;
    public String cover;
    public String hCover;
    public String comicTitle;
    public String comicId;
    public String comic_hot_value_text;
    public String story_desc;
    /**
     * This default text is overwritten when ComicDetailBean.parse copies mComic.editor_score, even
     * if that value is null.
     */
    public String editor_score = "暂无评分";
    public String story_index;
    public String new_chapter_time;
    public String bi_rank_no;
    public String bi_rank_name;
    public boolean is_end;
    public RecommendListBean recommendrListBean;

    public void setComicInfo(String title, String cover, String hCover, String comicId) {
        this.comicTitle = title;
        this.cover = cover;
        this.hCover = hCover;
        this.comicId = comicId;
    }
}
