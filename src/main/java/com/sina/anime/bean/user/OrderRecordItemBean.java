/*
 * Builds one row of purchase history by joining an order entry with the shared comic and chapter
 * maps. parse copies the order's own fields, then branches on order_type. A chapter order resolves
 * one or more chapter ids to their chapter and comic; any other order treats order_obj_id as a
 * comic id. Any failed lookup makes parse return null, and the caller drops the row.
 * parseComicJson copies the matched comic's fields, and parseChapterLsJson builds the chapter
 * caption.
 */
package com.sina.anime.bean.user;

import com.sina.anime.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderRecordItemBean {
    public long userId;
    public String orderId;
    public String orderType;
    public String payPrice;

    public String payVcoin;
    public int payType;
    public long payTime;

    public String name;
    public long comicId;
    public String chapterText;
    public long sina_user_id;
    public String sina_nickname;
    public int copyright_audit;
    public int uploadType;
    public String cover;
    public String hcover;
    public int status;

    public long lastChapterId;

    /**
     * 生成章节描述文字
     *
     * @param chapterName
     * @param chapterLs
     */
    private void parseChapterLsJson(String chapterName, int chapterLs) {
        // With a count, the caption is the first chapter's name followed by that count; for
        // example, name "Ch1" and count 3 give "Ch1等3个章节". With -1, the caption is the name alone.
        // An empty name leaves chapterText unchanged.
        if (!StringUtils.isEmpty(chapterName)) {
            if (-1 != chapterLs) {
                this.chapterText = chapterName + "等" + chapterLs + "个章节";
            } else {
                this.chapterText = chapterName;
            }
        }
    }

    /**
     * Copies every comic field onto this record. The status copied here is the value
     * OrderRecordBean filters on.
     */
    private void parseComicJson(OrderRecordComicBean comicBean) {
        if (comicBean != null) {
            this.name = comicBean.name;
            this.comicId = comicBean.comic_id;
            this.sina_user_id = comicBean.sina_user_id;
            this.sina_nickname = comicBean.sina_nickname;
            this.copyright_audit = comicBean.copyright_audit;
            this.uploadType = comicBean.upload_type;
            this.cover = comicBean.cover;
            this.hcover = comicBean.hcover;
            this.status = comicBean.status;
            this.lastChapterId = comicBean.last_chapter_id;
        }
    }


    public OrderRecordItemBean parse(Object recordJson, HashMap<String, OrderRecordComicBean> comicList, HashMap<String, OrderRecordChapterBean> chapterList) {
        if (recordJson != null && recordJson instanceof JSONObject) {
            JSONObject json = (JSONObject) recordJson;
            this.userId = json.optLong("user_id");
            this.orderType = json.optString("order_type");
            this.orderId = json.optString("order_obj_id");
            this.payPrice = json.optString("pay_price");
            this.payVcoin = json.optString("pay_vcoin");
            this.payType = json.optInt("pay_type");
            this.payTime = json.optLong("pay_time");
            // For chapter orders, order_obj_id holds one chapter id or several joined by "|".
            // Every other order type uses it as a comic id.
            if ("chapter".equals(orderType)) {
                if (StringUtils.isEmpty(this.orderId)) {
                    return null;
                }
                if (this.orderId.contains("|")) {
                    // Only the first id is looked up. Its chapter supplies the comic and the
                    // caption name, and the number of ids becomes the caption count; for example,
                    // "11|12|13" uses chapter 11 and count 3.
                    String[] orderChapterLs = this.orderId.split("\\|");
                    if (chapterList == null) {
                        return null;
                    }
                    if (chapterList != null && orderChapterLs.length > 0) {
                        if (!StringUtils.isEmpty(orderChapterLs[0]) && chapterList.get(orderChapterLs[0]) != null) {
                            if (comicList != null && comicList.get(String.valueOf(chapterList.get(orderChapterLs[0]).comic_id)) != null) {
                                OrderRecordComicBean comicBean = comicList.get(String.valueOf(chapterList.get(orderChapterLs[0]).comic_id));
                                parseComicJson(comicBean);
                            } else {
                                return null;
                            }
                            parseChapterLsJson(chapterList.get(orderChapterLs[0]).chapter_name, orderChapterLs.length);
                        } else {
                            return null;
                        }
                    }
                } else {
                    if (comicList == null || chapterList == null) {
                        return null;
                    }
                    if (chapterList.get(orderId) != null) {
                        if (comicList.get(String.valueOf(chapterList.get(orderId).comic_id)) != null) {
                            OrderRecordComicBean comicBean = comicList.get(String.valueOf(chapterList.get(orderId).comic_id));
                            parseComicJson(comicBean);
                        } else {
                            return null;
                        }
                        // -1 selects the caption with the name alone, for an order of a single
                        // chapter.
                        parseChapterLsJson(String.valueOf(chapterList.get(orderId).chapter_name), -1);
                    } else {
                        return null;
                    }
                }
            } else {
                // The comic id is used as a string key, and an unknown comic id drops the record.
                if (comicList == null || comicList.get(String.valueOf(this.orderId)) == null) {
                    return null;
                }
                OrderRecordComicBean comicBean = comicList.get(String.valueOf(this.orderId));
                parseComicJson(comicBean);
            }
        }
        // Input that is not a JSONObject skips parsing and returns this with every field at its
        // default.
        return this;
    }
}
