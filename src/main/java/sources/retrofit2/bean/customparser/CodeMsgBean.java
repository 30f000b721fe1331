/*
 * Reads code and message from a response JSON object and throws ApiException for a failed envelope
 * that has no message.
 */
package sources.retrofit2.bean.customparser;

import android.text.TextUtils;

import com.tortetor.common.R;

import java.io.Serializable;

import org.json.JSONObject;

import sources.retrofit2.exception.ApiException;

public class CodeMsgBean implements Parser<CodeMsgBean>, Serializable {
    public int code;
    public String message;

    @Override
    public CodeMsgBean parse(Object object, Object... params) throws Exception {
        final JSONObject jsonObject = (JSONObject) object;

        // -999999 stands for a missing or non-numeric code. With an empty message it becomes
        // ApiException code -101. Any other failing code with no message is thrown as is, so code
        // 5 gives ApiException(null, 3, 5, ...). A failing code with a message returns normally.
        code = jsonObject.optInt("code", -999999);
        message = jsonObject.optString("message");

        if (!this.isSuccess() && TextUtils.isEmpty(this.message)) {
            if (code == -999999) {
                throw new ApiException(null, 1, -101, R.string.error_http_fail_place_holder);
            }
            throw new ApiException(null, 3, code, R.string.error_http_fail_place_holder);
        }

        return this;
    }

    public boolean isSuccess() {
        return code == 1;
    }

}
