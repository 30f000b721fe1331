/*
 * Parses a user-edit response into code/message and an EditUserBean, filling data whenever present
 * whatever the code. Codes 0, 1 and 3 count as success, where the base class accepts only 1.
 */
package sources.retrofit2.bean.customparser;

import com.sina.anime.bean.user.EditUserBean;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserParserBean extends ParserBean<EditUserBean> {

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

    @Override
    public boolean isSuccess() {
        return mCodeMsgBean != null && (mCodeMsgBean.code == 0 || mCodeMsgBean.code == 1 || mCodeMsgBean.code == 3);
    }

}
