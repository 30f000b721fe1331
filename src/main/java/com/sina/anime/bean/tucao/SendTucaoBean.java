/*
 * Parses the reply to posting a tucao, keeping only the tucao_id string; input that is not a
 * JSONObject leaves it null.
 */
package com.sina.anime.bean.tucao;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class SendTucaoBean implements Parser<SendTucaoBean> {

    String tucao_id;

    @Override
    public SendTucaoBean parse(Object data, Object... objects) throws Exception {
        if (data instanceof JSONObject) {
            JSONObject result = (JSONObject) data;
            tucao_id = result.optString("tucao_id");
        }
        return this;
    }
}
