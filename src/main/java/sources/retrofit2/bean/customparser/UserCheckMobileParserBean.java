/*
 * Parses a mobile-check response into code/message and a CheckUserNewPhoneBean, filling data
 * whenever present whatever the code. Codes 1 and 2 both count as success.
 */
package sources.retrofit2.bean.customparser;

import com.sina.anime.bean.user.CheckUserNewPhoneBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckMobileParserBean extends ParserBean<CheckUserNewPhoneBean> {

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
        return mCodeMsgBean != null && (mCodeMsgBean.code == 1 || mCodeMsgBean.code == 2);
    }

}
