/*
 * Base envelope parser: reads code and message, then parses the data field into mData only on
 * success. When data is an object, its current_time is first passed to
 * CurrentTime.updateCurrentTime.
 */
package sources.retrofit2.bean.customparser;

import com.google.gson.annotations.SerializedName;
import com.sina.anime.utils.CurrentTime;
import com.tortetor.common.R;

import org.json.JSONObject;

import sources.retrofit2.exception.ApiException;

public class ParserBean<T extends Parser> {
    public CodeMsgBean mCodeMsgBean;

    @SerializedName("data")
    public T mData;

    public ParserBean parse(Object object, Object... params) throws Exception {
        if (!(object instanceof JSONObject)) {
            throw new ApiException(null, 1, -102, R.string.error_http_fail_place_holder);
        }

        mCodeMsgBean = new CodeMsgBean().parse(object);
        if (mCodeMsgBean.isSuccess()) {
            Object obj = ((JSONObject) object).opt("data");
            if (obj != null) {
                if (obj instanceof JSONObject) {
                    // optLong passes 0 when current_time is absent.
                    CurrentTime.updateCurrentTime(((JSONObject) obj).optLong("current_time"));
                }

                // mData must be assigned before parse runs; it is filled in place, not created
                // here.
                mData.parse(obj);
            }
        }

        return this;
    }

    public boolean isSuccess() {
        return mCodeMsgBean != null && mCodeMsgBean.isSuccess();
    }

}
