/*
 * Applies one shared check to each ParserBean in a Flowable: SuccessChecker calls checkResponse,
 * which throws ApiException for a null or unsuccessful response, and every upstream error is then
 * passed through ExceptionConverter.toApiException.
 */
package app.network.rx;

import org.reactivestreams.Publisher;

import com.tortetor.common.R;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import sources.retrofit2.bean.customparser.Parser;
import sources.retrofit2.bean.customparser.ParserBean;
import sources.retrofit2.exception.ApiException;
import sources.retrofit2.exception.ExceptionConverter;

/**
 * 封装ParserBean
 */
public class ResponseTransformer<T extends Parser> implements FlowableTransformer<ParserBean<T>, ParserBean<T>> {

    private static ResponseTransformer instance;

    /**
     * Double-checked locking creates a single raw-typed instance that all callers share.
     */
    public static ResponseTransformer getInstance() {
        if (instance == null) {
            synchronized (ResponseTransformer.class) {
                if (instance == null) {
                    instance = new ResponseTransformer();
                }
            }
        }
        return instance;
    }

    static <T extends ParserBean> T checkResponse(T response) throws Exception {
        if (response == null) {
            // A null response gives the fixed category 5 and code -103; a failed one carries the
            // code and message from its mCodeMsgBean.
            throw new ApiException(null, 5, -103, R.g.a);
        }
        if (!response.isSuccess()) {
            throw new ApiException(null, 3, response.mCodeMsgBean.code, response.mCodeMsgBean.message);
        }
        return response;
    }

    @Override
    public Publisher<ParserBean<T>> apply(Flowable<ParserBean<T>> upstream) {
        // Errors raised in the map step pass through the same conversion.
        return upstream.map(SuccessChecker.INSTANCE).onErrorResumeNext((Object throwable) -> Flowable.error(ExceptionConverter.toApiException((Throwable) throwable)));
    }
}
