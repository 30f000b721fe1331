/*
 * Converts between string lists and "|"-joined strings, and splits a list into consecutive chunks.
 * str2List and list2Str are built to reverse each other, provided no element contains "|" itself.
 */
package com.sina.anime.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {

    public static List<String> str2List(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The pipe is escaped because split takes a regular expression. Trailing empty pieces
            // are dropped by split, so "a|b|" gives [a, b].
            String[] arr = str.split("\\|");
            return new ArrayList<>(Arrays.asList(arr));
        }
        return new ArrayList<>();
    }

    /**
     * Returns null for a null list and "" for an empty one. The "|" is added between elements
     * only, never after the last.
     */
    public static String list2Str(List<String> list) {
        if (list != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    builder.append(list.get(i) + "|");
                } else {
                    builder.append(list.get(i));
                }
            }
            return builder.toString();
        } else {
            return null;
        }
    }

    /**
     * 按制定的分组大小分割数组
     * @param subArrayLength 分组大小
     */
    public static List sliceArrayToSubArrays(List list, int subArrayLength) {
        List subList = new ArrayList();
        //总的组数
        int total = (int) Math.ceil(list.size() / (double) subArrayLength);

        int subListTotal = total;
        for (int i = 0; i < subListTotal; i++) {
            //索引
            int startIndex = i * subArrayLength;
            int endIndex = Math.min(startIndex + subArrayLength, list.size());
            //sublist
            List tempList = list.subList(startIndex, endIndex);
            subList.add(tempList);
        }
        return subList;
    }
}
