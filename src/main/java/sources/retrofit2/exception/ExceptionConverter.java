/*
 * Maps any Throwable to an ApiException by testing its kind in a fixed order and choosing a type,
 * code and message resource for it. The types used here are 1 for parse errors, 2 for network
 * errors, 4 for HTTP errors and 5 for anything else.
 */
package sources.retrofit2.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.tortetor.common.R;
import com.tortetor.common.utils.NetworkUtils2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionConverter {

    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        } else if (e instanceof IOException && e.getCause() instanceof ApiException) {
            return (ApiException) e.getCause();
        } else if (!NetworkUtils2.isNetworkConnected()) {
            return new ApiException(e, 2, 0, R.string.network_error);
        } else if (e instanceof HttpException) {
            return new ApiException(e, 4, ((HttpException) e).code(), R.string.http_error);
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException || e instanceof NoRouteToHostException) {
            return new ApiException(e, 2, 0, R.string.network_error);
        } else if (e instanceof JSONException || e instanceof ParseException || e instanceof JsonParseException) {
            // For example, a JsonParseException while online gives type 1 and code -100, and -100
            // is filled into the message if its text holds %s.
            return new ApiException(e, 1, -100, R.string.error_with_code);
        } else {
            return new ApiException(e, 5, -103, R.string.error_with_code);
        }
    }
}
