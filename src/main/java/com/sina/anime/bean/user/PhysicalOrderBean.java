/*
 * Copies user_id, user_total_physical, total_buy_num and buy_physical_num from a JSON object into
 * public fields; a null or non-JSONObject input leaves them at their defaults, and parse still
 * returns this instance.
 */
package com.sina.anime.bean.user;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class PhysicalOrderBean implements Parser<PhysicalOrderBean> {
    public String user_id;
    public long user_total_physical;
    public long total_buy_num;
    /**
     * Read as a long here, while PhysicalBean reads the same key as an int.
     */
    public long buy_physical_num;

    @Override
    public PhysicalOrderBean parse(Object itemObj, Object... objects) throws Exception {
        if (itemObj != null && itemObj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) itemObj;
            user_total_physical = jsonObject.optLong("user_total_physical");
            total_buy_num = jsonObject.optLong("total_buy_num");
            buy_physical_num = jsonObject.optLong("buy_physical_num");
            user_id = jsonObject.optString("user_id");

        }

        return this;
    }
}
