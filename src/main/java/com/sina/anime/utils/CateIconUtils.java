/*
 * Maps category names and user ranks to resource IDs. Each getter returns one fixed resource
 * whatever its argument; for example, getCateIcon returns the launcher icon for any name, and
 * setUserTagIcon leaves the view unchanged.
 */
package com.sina.anime.utils;

import android.widget.ImageView;

import com.sina.anime.R;

public class CateIconUtils {
    //热血
    private static String blood = "完结动作其它";
    //搞笑
    private static String funny = "搞笑古风日常";
    //恋爱
    private static String love = "日韩恋爱总裁";
    //青春
    private static String young = "少年校园";
    //都市
    private static String city = "都市剧情";
    //科幻
    private static String fiction = "科幻玄幻奇幻";
    //悬疑
    private static String thriller = "悬疑灵异";


    public static int getCateIcon(String cateName) {

        int icon = R.mipmap.ic_launcher;

        return icon;
    }

    public static int getCateBgColor(String cateName) {
        return R.color.transparent;
    }

    public static int getCateTextColor(String cateName) {
        return R.color.color_66000000;
    }

    public static int getUserTagIcon(String rank) {
        return R.mipmap.ic_tg_red;
    }


    public static void setUserTagIcon(ImageView imageview, int rank) {

    }
}
