/*
 * Records the latest chapter of a bookshelf comic in the local database and compares a given
 * chapter against it.
 */
package com.sina.anime.control;

import android.text.TextUtils;

import db.base.DataBaseHelper;

import com.sina.anime.db.ComicUpdateBean;

import java.util.List;

public class ComicUpdateManager {

    /**
     * 添加书架更新漫画id
     */
    public static void addUpdateComic(String comicId,String chapterId){
        // Each call saves a new row, while queryComicById reads only the first row found for a
        // comic id.
        ComicUpdateBean comicUpdateBean = new ComicUpdateBean(comicId,chapterId);
        comicUpdateBean.save();
    }

    /**
     * 根据comicId判断是否阅读本地最新
     */
    public static boolean isLastChapterReadLocal(String comicId,String chapterId){
        ComicUpdateBean comicUpdateBean = queryComicById(comicId);
        boolean isLastRead = false;
        if(comicUpdateBean!=null){
            // False when the comic has no row; otherwise true only if chapterId equals the stored
            // last_chapter_id.
            isLastRead = TextUtils.equals(chapterId,comicUpdateBean.last_chapter_id);
        }
        return isLastRead;
    }

    public static ComicUpdateBean queryComicById(String comicId){
        List<ComicUpdateBean> comicUpdateBeans = DataBaseHelper.find(ComicUpdateBean.class,"COMIC_ID = ?",comicId);
        if(comicUpdateBeans!=null&&comicUpdateBeans.size()>0){
            return comicUpdateBeans.get(0);
        }
        return null;
    }

}
