/*
 * Wraps a birth response: it reads the code and message envelope, then passes any data value on to
 * the BirthBean.
 */
package com.sina.anime.bean.user;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.ParserBean;

public class BirthParserBean extends ParserBean<BirthBean> {
    @Override
    public boolean isSuccess() {
        // Codes 1, 2 and 3 all count as success. Any other code, or a missing envelope, counts as
        // failure.
        return mCodeMsgBean != null && (mCodeMsgBean.code == 1 || mCodeMsgBean.code == 2 || mCodeMsgBean.code == 3);
    }

    @Override
    public ParserBean parse(Object createResultJson, Object... refs) throws Exception {
        if (!(createResultJson instanceof JSONObject)) {
            // Input that is not a JSONObject throws JSONException, so the envelope is never set.
            throw new JSONException("非JSONObject对象");
        }
        this.mCodeMsgBean = new CodeMsgBean().parse(createResultJson);
        Object data = ((JSONObject) createResultJson).opt("data");

        // A missing data key leaves mData unparsed.
        if (data != null) {
            mData.parse(data);
        }
        return this;
    }
}
