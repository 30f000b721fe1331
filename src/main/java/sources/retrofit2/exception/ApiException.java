/*
 * Carries a failure category (type), a numeric code and a user-facing message through the
 * networking layer, and getMessage returns that message. Types 2 and 3 are read as network and
 * server errors, and type 3 with code 10 as an expired login cookie.
 */
package sources.retrofit2.exception;

import android.text.TextUtils;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.R;

import java.io.IOException;

public class ApiException extends IOException {

    public int code;
    public int type;

    private String msg;

    /**
     * When msg is null or empty, the message falls back to the error_with_code resource text built
     * with this code.
     */
    public ApiException(Throwable e, int type, int code, String msg) {
        super(e);
        this.code = code;
        this.type = type;
        this.msg = msg;
        if (TextUtils.isEmpty(msg)) {
            this.msg = AppUtils.getString(R.string.error_with_code, code);
        }
    }

    public ApiException(Throwable e, int type, int code, int msg) {
        super(e);
        this.code = code;
        this.type = type;
        this.msg = AppUtils.getString(msg);
        if (this.msg.contains("%s")) {
            this.msg = String.format(this.msg, code);
        }
    }

    @Override
    public String getMessage() {
        return msg;
    }

    // a server error (type 3) with code 10 means the login cookie has expired
    public boolean isCookieExpire() {
        return type == 3 && code == 10;
    }

    public boolean isNetError() {
        return type == 2;
    }

    public boolean isServerError() {
        return type == 3;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage(boolean showDetail) {
        return msg;
    }
}
