/*
 * Wraps the share id response: parse reads the status code from the whole object and passes its
 * data value to the share id bean, and codes 1 and 2 both count as success.
 */
package com.sina.anime.bean.comic;

import org.json.JSONException;
import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.ParserBean;

/**
 * 描述: 生成分享解锁 share id
 */

public class CreatShareLockBeanParser extends ParserBean<CreatShareLockBean> {

    @Override
    public boolean isSuccess() {
        return mCodeMsgBean != null && (mCodeMsgBean.code == 1 || mCodeMsgBean.code == 2);
    }

    @Override
    public ParserBean parse(Object obj, Object... paramVarArgs) throws Exception {
        JSONObject jsonObject = null;
        if (obj instanceof JSONObject) {
            jsonObject = (JSONObject) obj;
        } else {
            throw new JSONException("非JSONObject对象");
        }
        // The code is stored before data is parsed, so isSuccess reflects the response even if
        // parsing data throws.
        mCodeMsgBean = new CodeMsgBean().parse(obj);
        Object canReadObject = jsonObject.opt("data");
        if (canReadObject != null) {
            mData.parse(canReadObject);
        }
        return this;
    }
}
