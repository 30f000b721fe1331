/*
 * Parser that reads upload_id from a JSON response.
 */
package com.sina.anime.bean.topic;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

public class UploadImgBean implements Parser<UploadImgBean> {
    public String upload_id;

    @Override
    public UploadImgBean parse(Object oj, Object... obs) throws Exception {
        // Non-JSON input leaves upload_id null; a JSON object without the key sets it to "".
        if (oj != null && oj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) oj;
            upload_id = jsonObject.optString("upload_id");
        }
        return this;
    }
}
