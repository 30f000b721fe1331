/*
 * Holds the comic that a reading coupon refers to; parse reads the id and name and joins the
 * comic_hcover path with urlPrefix through ImageUrlUtils.prefixUrl.
 */
package com.sina.anime.bean.user;

import androidx.annotation.NonNull;

import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class ReadCouponComicBean {
    public String comicId;
    public String comicName;
    public String comicHcover;

    /**
     * Both arguments must be non-null; ReadCouponListBean passes its site_image value as
     * urlPrefix.
     */
    public ReadCouponComicBean parse(@NonNull JSONObject jsonObject, @NonNull String urlPrefix) {
        comicId = jsonObject.optString("comic_id");
        comicName = jsonObject.optString("comic_name");
        comicHcover = ImageUrlUtils.prefixUrl(jsonObject.optString("comic_hcover"), urlPrefix);
        return this;
    }
}
