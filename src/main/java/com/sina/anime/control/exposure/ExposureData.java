/*
 * Contract an item implements so a per-location ExposureManager can decide whether to track it,
 * what to upload and how long it must stay visible.
 */
package com.sina.anime.control.exposure;

import org.json.JSONObject;

public interface ExposureData {
    /**
     * 判断是否可以被统计，可以被统计，才会启动资源的上报
     */
    boolean canExposure();

    /**
     * ExposureLocation:表示区分页面
     */
    ExposureLocation getExposureLocaton();

    /**
     * 需要上传的参数内容
     */
    JSONObject getExposureParams();

    /**
     * 只有超过这个展示时间，才会被加入到曝光链表里面
     * 默认3seconds
     */
    long getExposureTime();
}
