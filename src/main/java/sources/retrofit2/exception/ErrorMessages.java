/*
 * Builds the generic error_with_code message for code -103, the code ExceptionConverter gives
 * unclassified failures.
 */
package sources.retrofit2.exception;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.R;


public class ErrorMessages {

    public static final String getUnknownError() {
        return AppUtils.getString(R.string.error_with_code, -103);
    }
}
