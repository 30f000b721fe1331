/*
 * Parses the full home response envelope. It rejects input that is not a JSON object, reads code
 * and message into mCodeMsgBean, and passes "data" to the HomeRecommendDataListBean held in mData.
 */
package com.sina.anime.bean.recommend.home;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.ParserBean;

public class HomeRecommendDataListBeanWrapper extends ParserBean<HomeRecommendDataListBean> {

    @Override
    public ParserBean parse(Object jsonObj, Object... extra) throws Exception {
        if (!(jsonObj instanceof JSONObject)) {
            throw new JSONException("非JSONObject对象");
        }

        mCodeMsgBean = new CodeMsgBean().parse(jsonObj);
        JSONObject rootObj = (JSONObject) jsonObj;
        Object dataObj = rootObj.opt("data");
        // A response without data still gets its code read, so isSuccess can be true while mData
        // stays empty.
        if (dataObj != null) {
            mData.parse(dataObj);
        }

        return this;
    }

    @Override
    public boolean isSuccess() {
        // Success requires a parsed envelope whose code is exactly 1.
        return mCodeMsgBean != null && mCodeMsgBean.code == 1;
    }
}
