/*
 * Reads the bundled asset file "hw_p" as one UTF-8 string. It sizes a single buffer from
 * available() and fills it with one read call. On an IOException it logs the error and returns a
 * fixed Chinese error message instead of the content, so callers cannot tell a failure from
 * content by null.
 */
package com.sina.anime.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    public static String readAssetsHwP(Context context) {
        try {
            InputStream is = context.getAssets().open("hw_p");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();

        }
        return "读取错误，请检查文件名";
    }
}
