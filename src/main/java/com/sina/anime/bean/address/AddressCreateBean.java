/*
 * Extracts the id of a newly created address from the address_row object; address_id stays an
 * empty string when the value is not a JSONObject or address_row is absent.
 */
package com.sina.anime.bean.address;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class AddressCreateBean implements Parser<AddressCreateBean > {

    public String address_id = "";


    @Override
    public AddressCreateBean parse(Object value, Object... params) throws Exception {

        if(!(value instanceof JSONObject)){
            return this;
        }

        JSONObject object = ((JSONObject)value).optJSONObject("address_row");
        if(null != object){
            address_id = object.optString("address_id");
        }

        return this;
    }
}
