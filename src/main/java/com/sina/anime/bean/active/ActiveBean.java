/*
 * Holds one activity entry read from JSON, with its cover turned into a full URL against a site
 * image prefix and its start and end times formatted as date strings by DateUtils. The list
 * parsers in this package build these objects and then set state themselves.
 */
package com.sina.anime.bean.active;

import com.tortetor.common.utils.DateUtils;
import com.tortetor.common.utils.ImageUrlUtils;

import org.json.JSONObject;

public class ActiveBean {
    public String activity_id;
    public String activity_title;
    public String activity_cover;
    public int activity_click_type;
    public JSONObject activity_click_args;
    public String activity_start_time;
    public String activity_end_time;
    public String activity_sort;
    public String activity_status;
    public String create_time;

    /**
     * Set by the list parsers, not by parse: 0 underway, 1 not begun, 2 from the paged list.
     */
    public int state;

    public int tongjiIndex;

    /**
     * A null object leaves every field untouched; returning this lets construction and parsing
     * chain in one expression.
     */
    public ActiveBean parse(JSONObject jsonObject, String siteImage) {
        if (jsonObject != null) {
            activity_id = jsonObject.optString("activity_id");
            activity_title = jsonObject.optString("activity_title");
            String activityCover = jsonObject.optString("activity_cover");
            activity_cover = ImageUrlUtils.prefixUrl(activityCover, siteImage);
            activity_click_type = jsonObject.optInt("activity_click_type");
            activity_click_args = jsonObject.optJSONObject("activity_click_args");
            activity_start_time = DateUtils.formatDate(jsonObject.optLong("activity_start_time"));
            activity_end_time = DateUtils.formatDate(jsonObject.optLong("activity_end_time"));
            activity_sort = jsonObject.optString("activity_sort");
            activity_status = jsonObject.optString("activity_status");
            create_time = jsonObject.optString("create_time");
        }
        return this;
    }
}
