package com.tortetor.common.utils;

import com.sina.anime.utils.StringUtils;

/**
 * The common layer's name for {@link StringUtils}.
 */
public class StringUtils2 {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence str) {
        return StringUtils.isEmpty(str);
    }
}
