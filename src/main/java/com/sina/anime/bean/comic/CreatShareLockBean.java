/*
 * Extracts the share id for a share-to-unlock request from the share_row object of a response;
 * input that is not a JSONObject, or that lacks share_row, leaves share_id null.
 */
package com.sina.anime.bean.comic;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * 描述: 生成分享解锁 share id
 */

public class CreatShareLockBean implements Parser<CreatShareLockBean> {

    public String share_id;

    @Override
    public CreatShareLockBean parse(Object obj, Object... paramVarArgs) throws Exception {
        JSONObject jsonObject = null;
        if (obj instanceof JSONObject) {
            jsonObject = (JSONObject) obj;

            JSONObject shareRowObj = jsonObject.optJSONObject("share_row");
            if (shareRowObj != null) {
                share_id = shareRowObj.optString("share_id");
            }
        }
        return this;
    }
}
