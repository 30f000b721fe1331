/*
 * Maps an auto-buy setting response, its id and status strings, from a JSONObject.
 */
package com.sina.anime.bean.mobi;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AutoBuyBean implements Parser<AutoBuyBean> {

    public String autobuy_id;
    public String autobuy_status;

    @Override
    public AutoBuyBean parse(Object data, Object... objs) throws Exception {

        // Any non-null data is cast to JSONObject; null leaves both fields null and still returns
        // this.
        if(data != null){
            JSONObject jsonObject = (JSONObject)data;
            autobuy_id = jsonObject.optString("autobuy_id");
            autobuy_status = jsonObject.optString("autobuy_status");
        }

        return this;
    }

}
