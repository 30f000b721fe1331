/*
 * Map function that lets each ParserBean through unchanged after checkResponse, which throws for
 * one that failed.
 */
package app.network.rx;

import io.reactivex.functions.Function;

import sources.retrofit2.bean.customparser.ParserBean;

/**
 * 对网关层面的成功进行检查转换
 */
public final class SuccessChecker implements Function {
    public static final SuccessChecker INSTANCE = new SuccessChecker();

    private SuccessChecker() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // Input that is not a ParserBean throws ClassCastException.
        ParserBean parserBean = (ParserBean) o;
        ResponseTransformer.checkResponse(parserBean);
        return parserBean;
    }
}
