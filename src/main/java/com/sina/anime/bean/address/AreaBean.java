/*
 * Holds one region record for delivery addresses; parse copies each field from JSON, and
 * AddressListBean and AreaListBean use area_id and area_level to index and group these records.
 */
package com.sina.anime.bean.address;

import com.tortetor.common.utils.DateUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description: 收货地址的地区数据
 */
public class AreaBean implements Serializable {
    public String area_id = "";
    public String area_name = "";
    public String area_shortname = "";
    public String area_longitude = "";
    public String area_latitude = "";
    public String area_pid = "";
    public int area_level;
    public String area_sort = "";
    public String area_status = "";
    public String create_time = "";
    //手动标记
    public boolean isSelected;

    /**
     * Missing keys give empty strings and area_level 0; isSelected is left unchanged.
     */
    public void parse(JSONObject object) {
        area_id = object.optString("area_id");

        area_name = object.optString("area_name");
        area_shortname = object.optString("area_shortname");
        area_longitude = object.optString("area_longitude");
        area_latitude = object.optString("area_latitude");
        area_pid = object.optString("area_pid");
        area_level = object.optInt("area_level");
        area_sort = object.optString("area_sort");
        area_status = object.optString("area_status");
        create_time = object.optString("create_time");

    }

    /**
     * Replaces create_time with the string DateUtils.formatDateMinute produces, discarding the
     * parsed value.
     */
    public void setTime(long time) {
        create_time = DateUtils.formatDateMinute(time);
    }
}
