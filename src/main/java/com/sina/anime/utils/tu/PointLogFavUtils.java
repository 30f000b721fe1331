/*
 * Logs follow and unfollow actions as statistics events through PointLogBuilder, and names the
 * locations where those actions happen. A caller passes one of the LOCATION_ constants along with
 * the comic and chapter ids.
 */
package com.sina.anime.utils.tu;

import com.tortetor.common.bean.statistic.PointLogBuilder;

public class PointLogFavUtils {

    public static final String LOCATION_COMIC_DETAIL = "common"; // 漫画详情页
    public static final String LOCATION_COMIC_READER_RIGHT = "chapter_read_right"; // 阅读器右边的更多章节
    public static final String LOCATION_COMIC_READER_BOTTOM = "special"; // 阅读器底部关注按钮
    public static final String LOCATION_CHAPTER_FLAYER_TOP = "card_readerp_top"; // 阅读器章节弹窗顶部
    public static final String LOCATION_CHAPTER_FLAYER_END = "chapter_flayer"; // 阅读器章节弹窗结尾

    /**
     * 关注/取关
     */
    public static void pointFav(String location, String comic_id, String chapter_id, boolean isFav) {
        // The status value is inverted relative to the flag: isFav true uploads "0", and false
        // uploads "1".
        new PointLogBuilder("11002012").setKeys("location", "comic_id", "chapter_id", "follow_status")
                .setValues(location, comic_id, chapter_id, isFav ? "0" : "1")
                .upload();
    }

}
