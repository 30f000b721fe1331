/*
 * Parses a response into code/message and hands the whole JSON object, not its data field, to the
 * ObjectBean. Input that is not a JSONObject throws ApiException code -102.
 */
package sources.retrofit2.bean.customparser;

import com.sina.anime.R;
import com.tortetor.common.bean.app.ObjectBean;

import org.json.JSONObject;

import sources.retrofit2.exception.ApiException;

public class H5ParserBean extends ParserBean<ObjectBean> {
    @Override
    public ParserBean parse(Object object, Object... params) throws Exception {
        if (object instanceof JSONObject) {
            mCodeMsgBean = new CodeMsgBean().parse(object);
            mData.parse(object);
        } else {
            throw new ApiException(null, 1, -102, R.string.error_http_fail_place_holder);
        }
        return this;
    }

}
