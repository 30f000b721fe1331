/*
 * Holds a thumbnail URL and a large-image URL plus load-state flags for a preview screen, filled
 * either from JSON through parse or directly by one of the constructors.
 */
package com.sina.anime.bean.pic;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 预览大图的Bean
 */
public class ImageBean implements Serializable {
    public String img_url;//缩略图
    public String large_img_url;//大图
    public boolean isGif = false;
    public boolean isImgLoaded = false;//标识的是缩略图的loaded状态
    public boolean isLargeImgLoaded = false;//标识的是大图的loaded状态
    public boolean isFirstLoadingLargeImg = true;//判断是否是第一次加载大图
    public boolean isLocal;//判断当前url是否为本地url

    public ImageBean() {
    }

    /**
     * A null object leaves every field as it was. A missing or empty img_url becomes "", and an
     * empty large_img_url falls back to img_url, so {"img_url":"a.jpg"} yields "a.jpg" for both.
     */
    public void parse(JSONObject object) {
        if (object == null) {
            return;
        }
        img_url = object.optString("img_url");
        img_url = TextUtils.isEmpty(img_url) ? "" : img_url;
        large_img_url = object.optString("large_img_url");
        large_img_url = TextUtils.isEmpty(large_img_url) ? img_url : large_img_url;
        isGif = TextUtils.equals(object.optString("image_type"), "2");
    }

    public ImageBean(String img_url, String large_img_url) {
        this.img_url = img_url;
        this.large_img_url = large_img_url;
    }

    public ImageBean(String url, boolean isLocal) {
        this.img_url = url;
        this.large_img_url = url;
        this.isLocal = isLocal;
    }
}
