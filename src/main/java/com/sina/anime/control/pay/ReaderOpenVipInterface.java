/*
 * Supplies a ComicBuyVipControl for a given comic, chapter, page tag and point value.
 */
package com.sina.anime.control.pay;

public interface ReaderOpenVipInterface {
    ComicBuyVipControl getComicBuyVipControl(String comic_id, String chapter_id, String pageTag, String point_num);

}
