/*
 * Builds a display configuration from a JSON string, copying the config fields and, when a
 * config_value object exists, its show flag, image and click link.
 */
package com.sina.anime.bean.active;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailActiveBean {
    public DetailActiveBean(String value) {
        // Null or empty input returns early, leaving every string null and isShow false.
        if(TextUtils.isEmpty(value)){
            return ;
        }
        try {
            // Malformed JSON throws here, before any field is set, so the catch leaves the same
            // defaults.
            JSONObject jsonObject = new JSONObject(value);
            config_id = jsonObject.optString("config_id");
            config_group = jsonObject.optString("config_group");
            config_name = jsonObject.optString("config_name");
            comic_show_adv = jsonObject.optString("comic_show_adv");
            config_desc = jsonObject.optString("config_desc");

            JSONObject valueJsonObj = jsonObject.optJSONObject("config_value");
            if(valueJsonObj != null){
                // Only show_status 1 counts as shown; a missing or any other value gives false.
                isShow = valueJsonObj.optInt("show_status") == 1;
                widget_name = valueJsonObj.optString("widget_name");
                click_url = valueJsonObj.optString("click_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String config_id;//ID
    public String config_group;//组名
    public String config_name;//值名
    public String comic_show_adv;
    public String config_desc;
    public boolean isShow;//是否展示 show_status 1：开启 0：关闭
    public String widget_name ;//图片链接
    public String click_url ;//点击跳转连接

}
