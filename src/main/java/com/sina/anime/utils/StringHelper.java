package com.sina.anime.utils;

public class StringHelper {

    /**
     * Turns the HTML escapes in text from the server back into plain characters, one level deep:
     * "a &lt; b" gives "a < b" and "&amp;lt;" gives "&lt;". null gives "".
     */
    public static String setEscapedString(String str) {
        if (str == null) {
            return "";
        }
        // "&amp;" goes last so that "&amp;lt;" stays "&lt;" instead of becoming "<".
        return str.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }
}
