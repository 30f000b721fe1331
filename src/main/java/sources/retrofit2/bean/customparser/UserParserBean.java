/*
 * Generic envelope parser that fills data whenever present, even for failing codes, and skips the
 * current_time update. Only code 1 counts as success, as in the base class.
 */
package sources.retrofit2.bean.customparser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户接口
 */
public class UserParserBean<T extends Parser> extends ParserBean<T> {

    @Override
    public ParserBean parse(Object object, Object... params) throws Exception {
        if (!(object instanceof JSONObject)) {
            throw new JSONException("非JSONObject对象");
        }

        mCodeMsgBean = new CodeMsgBean().parse(object);

        Object obj = ((JSONObject) object).opt("data");
        if (obj != null) {
            mData.parse(obj);
        }

        return this;
    }

}
