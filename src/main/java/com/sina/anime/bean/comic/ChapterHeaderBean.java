/*
 * Builds the header texts for the chapter list from a ComicDetailBean: a status label, a chapter
 * count and the creation date of the selected end chapter. It also stores the comic id and the
 * history chapter id. A null detail, comic or chapter list leaves every field null.
 */
package com.sina.anime.bean.comic;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class ChapterHeaderBean implements Serializable {

    public String text1;
    public String text2;
    public String text3;
    public String curChapterId;
    public boolean isDesc;
    public String comic_id;
    public String waitFreeReadDes;
    public String waitFreeHlepText;
    public String waitAllDes;
    public boolean isShowWaiter;

    public ChapterHeaderBean(ComicDetailBean detail) {
        if (detail != null && detail.mComic != null && detail.mChapterArray != null) {
            // Driven by is_end, which ComicBean sets only when end_status is 1.
            text1 = detail.mComic.is_end ? "已完结" : "连载中";
            text2 = "(共" + detail.mChapterArray.size() + "话)";
            //更新日期[最新日期]

            ChapterBean lastChapter = null;
            if (!detail.mChapterArray.isEmpty()) {
                // isDefaultDesc selects the first element; otherwise the last element is used.
                if (detail.isDefaultDesc) {
                    lastChapter = detail.mChapterArray.get(0);
                } else {
                    lastChapter = detail.mChapterArray.get(detail.mChapterArray.size() - 1);
                }
            }
            if (lastChapter != null) {
                long time = lastChapter.create_time;
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                // create_time is in seconds, so it is multiplied by 1000 for the formatter.
                // Example: 1600000000 becomes 1600000000000 ms, formatted in the device's default
                // time zone.
                text3 = format.format(time * 1000);
            }

            this.comic_id = detail.mComic.comic_id;
            String currentChapterId = detail.getHistoryChapterId(false);
            // Empty string rather than null when no history chapter exists.
            curChapterId = TextUtils.isEmpty(currentChapterId) ? "" : currentChapterId;
        }
    }
}
