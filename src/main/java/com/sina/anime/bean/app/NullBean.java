/*
 * Parser that ignores its input and extra arguments and always returns null.
 */
package com.sina.anime.bean.app;

import sources.retrofit2.bean.customparser.Parser;

public class NullBean implements Parser {

    @Override
    public Object parse(Object json, Object... obs) throws Exception {
        return null;
    }
}
