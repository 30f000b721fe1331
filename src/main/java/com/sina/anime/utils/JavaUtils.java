/*
 * Null-tolerant string picks and list slicing.
 */
package com.sina.anime.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JavaUtils {

    /**
     * Returns the first argument that is neither null nor empty, or an empty string if there is
     * none; e.g. (null, "", "a") gives "a".
     */
    public static String getNotNullString(String... string) {
        if (string == null) {
            return "";
        }
        for (int i = 0; i < string.length; i++) {
            if (!TextUtils.isEmpty(string[i])) {
                return string[i];
            }
        }
        return "";
    }

    public static String getNotNullJSONString(JSONObject object, String... key) {
        if (object == null || key == null || key.length <= 0) {
            return "";
        }
        String result = "";
        for (int i = 0; i < key.length; i++) {
            // isNull is true for both a missing key and a JSON null, so neither yields the text
            // "null". Keys are tried in order until one gives a non-empty value.
            result = object.isNull(key[i]) ? "" : object.optString(key[i]);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return "";
    }

    /**
     * 将一个大的数组按指定大小分割成多个小数组
     *
     * @param source 元数据
     * @param size   每个小数组的大小
     * @return 分割后的列表
     */
    public static <T> List<List<T>> sliceArray(List<T> source, int size) {
        List<List<T>> result = new ArrayList<>();
        // Slices are subList views of source, not copies. For example, 7 items with size 3 give
        // times 3 and the ranges [0,3), [3,6) and [6,7).
        int times = (int) Math.ceil(source.size() / (double) size);
        for (int i = 0; i < times; i++) {
            int start = i * size;
            int end = Math.min(start + size, source.size());
            result.add(source.subList(start, end));
        }
        return result;
    }

}
