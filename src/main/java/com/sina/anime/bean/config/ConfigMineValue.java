/*
 * Holds a widget setting parsed from a JSON string; show and isH5 compare its flags with "1".
 */
package com.sina.anime.bean.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigMineValue {
    public String show_status;
    public String widget_name;
    public String click_url;
    public String url_type;

    /**
     * These defaults survive only when parsing fails; after a successful parse, missing keys
     * become "", so show() and isH5() both return false.
     */
    public ConfigMineValue(){
        show_status = "2";
        widget_name = "";
        click_url = "";
        url_type = "1";
    }

    /**
     * A JSONException leaves the defaults, so the bean reads as hidden (show_status "2") with isH5
     * true.
     */
    public static ConfigMineValue parse(String json) {
        ConfigMineValue value = new ConfigMineValue();
        try {
            JSONObject jsonObject = new JSONObject(json);
            value.show_status = jsonObject.optString("show_status");
            value.click_url = jsonObject.optString("click_url");
            value.url_type = jsonObject.optString("url_type");
            value.widget_name = jsonObject.optString("widget_name");

        }catch (JSONException e){

        }
        return value;
    }

    /**
     * 点击跳转的链接是否是h5的链接
     * @return
     */
    public boolean isH5(){
        return "1".equals(url_type);
    }

    /**
     * 是否展示
     */
    public boolean show(){
        return "1".equals(show_status);
    }


}
