/*
 * Represents one reading coupon entry from a list response. parse copies the counts, type, times
 * and expiry flag from the JSON object. It then attaches the matching ReadCouponComicBean from a
 * map keyed by comic_id, which ReadCouponListBean builds, and stores the unread count passed in.
 */
package com.sina.anime.bean.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONObject;

public class ReadCouponBean {
    public int roleId;
    public int code_num;
    public String code_type;
    public String comicId;
    /**
     * 剩余码数
     */
    public int code_remain_num;
    public long expire_time;
    public long create_time;
    public boolean is_expire;
    public ReadCouponComicBean readCouponComicBean;
    /**
     * 失效码数
     */
    public int code_invalid_num;
    public String code_title;
    /**
     * 未读数量
     */
    public int user_read_code_unread_num;

    /**
     * jsonObject must be non-null. hashMap may be null, and then readCouponComicBean stays null;
     * the same happens when comic_id is empty or not in the map.
     */
    public ReadCouponBean parse(@NonNull JSONObject jsonObject, HashMap<String, ReadCouponComicBean> hashMap, int unreadNum) {
        roleId = jsonObject.optInt("role_id");
        code_num = jsonObject.optInt("code_num");
        comicId = jsonObject.optString("comic_id");
        code_remain_num = jsonObject.optInt("code_remain_num");
        expire_time = jsonObject.optInt("expire_time");
        create_time = jsonObject.optInt("create_time");
        is_expire = jsonObject.optBoolean("is_expire");
        code_invalid_num = jsonObject.optInt("code_invalid_num");
        code_type = jsonObject.optString("code_type");
        if (null != hashMap) {
            if (!TextUtils.isEmpty(comicId)) {
                this.readCouponComicBean = hashMap.get(this.comicId);
            }
        }
        // The caller passes one value for every coupon on a page, so this holds a page-level count
        // rather than a per-coupon one.
        this.user_read_code_unread_num = unreadNum;
        code_title = jsonObject.optString("code_title");
        return this;
    }
}
