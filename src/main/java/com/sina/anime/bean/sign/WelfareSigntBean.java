/*
 * Parses the check-in confirmation and keeps only date_type, the day reached after signing; it
 * stays 0 when the data is not a JSONObject or lacks the key.
 */
package com.sina.anime.bean.sign;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class WelfareSigntBean implements Parser<WelfareSigntBean> {

    public int date_type;//签到完成后的date_type

    public WelfareSigntBean() {

    }

    @Override
    public WelfareSigntBean parse(Object data, Object... args) throws Exception {
        if (data == null || !(data instanceof JSONObject)) return this;
        JSONObject jsonContent = (JSONObject) data;

        date_type = jsonContent.optInt("date_type");

        return this;
    }

}
