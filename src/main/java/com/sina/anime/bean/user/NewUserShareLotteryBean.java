/*
 * Holds the prize row returned by a lottery draw in a new-user share activity. parse reads only
 * the nested product_row object and stores each of its seven string values through the setters. If
 * the input is not a JSONObject or product_row is missing, every field stays null. The other
 * methods are plain getters and setters over these private fields.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class NewUserShareLotteryBean implements Parser<NewUserShareLotteryBean> {
    private String id;
    private String active_id;
    private String module_id;
    private String name;
    private String type;
    /**
     * Kept as the string the server sent, with no conversion to a number.
     */
    private String increase_value;
    private String obj_id;

    public String getActive_id() {
        return active_id;
    }

    public String getId() {
        return id;
    }

    public String getIncrease_value() {
        return increase_value;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getName() {
        return name;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getType() {
        return type;
    }

    public void setActive_id(String active_id) {
        this.active_id = active_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncrease_value(String increase_value) {
        this.increase_value = increase_value;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * optString turns missing keys into empty strings. Once a product_row is found, every field is
     * non-null even if the server left that key out.
     */
    @Override
    public NewUserShareLotteryBean parse(Object o, Object... objects) throws Exception {
        if (o instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) o;
            JSONObject productJson = dataJson.optJSONObject("product_row");
            if (productJson != null) {
                setId(productJson.optString("id"));
                setActive_id(productJson.optString("active_id"));
                setModule_id(productJson.optString("module_id"));
                setName(productJson.optString("name"));
                setType(productJson.optString("type"));
                setIncrease_value(productJson.optString("increase_value"));
                setObj_id(productJson.optString("obj_id"));
            }
        }
        return this;
    }
}
