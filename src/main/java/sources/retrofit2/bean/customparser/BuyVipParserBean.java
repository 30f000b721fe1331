/*
 * Parses a purchase response into code/message and a PayOrderBean, filling data whenever present
 * whatever the code. Codes 1, 22, 23, 24 and 25 all count as success, not only 1. If there is no
 * message, CodeMsgBean throws for any code other than 1.
 */
package sources.retrofit2.bean.customparser;

import com.tortetor.common.bean.pay.PayOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyVipParserBean extends ParserBean<PayOrderBean> {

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
        return mCodeMsgBean != null &&
                (mCodeMsgBean.code == 1 || mCodeMsgBean.code == 22
                        || mCodeMsgBean.code == 23 || mCodeMsgBean.code == 24 || mCodeMsgBean.code == 25);
    }
}
