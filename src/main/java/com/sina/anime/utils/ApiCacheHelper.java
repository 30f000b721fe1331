/*
 * Stores page responses as files under the page comic directory of the application context, and
 * reads them back into typed beans. savePageData, deletePageData and getPageData all prepend the
 * same directory to the file name, so the same name passed to each refers to one file. Reading
 * goes through parse. It checks the stored JSON's code/message status before building the
 * requested Parser type from its "data" field.
 */
package com.sina.anime.utils;

import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.FileHelper;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.CodeMsgBean;
import sources.retrofit2.bean.customparser.Parser;

public class ApiCacheHelper {
    /**
     * The file-name constants include a suffix, so changing a constant's value points it at a
     * different file instead of the old one.
     */
    public static final String PAGE_FOLLOW_FAN = "PAGE_FOLLOW_FAN_1.4";//关注fan的漫画
    public static final String PAGE_HOME = "PAGE_HOME_1.4";//首页

    public static void savePageData(String fileName, String data) {
        FileUtils.writeData(FileHelper.getPageComicPath(WeiBoAnimeApplication.gContext) + fileName, data);
    }

    public static void deletePageData(String fileName) {
        FileUtils.deleteFile(FileHelper.getPageComicPath(WeiBoAnimeApplication.gContext) + fileName);
    }

    public static <T extends Parser> T getPageData(String fileName, Class<T> mclass) {
        return parse(FileHelper.getPageComicPath(WeiBoAnimeApplication.gContext) + fileName, mclass);
    }

    /**
     * Returns null in several cases: no file, invalid JSON, an unsuccessful code, no "data" key,
     * or a failure to build or parse the bean. Every exception after decoding is swallowed. mclass
     * needs a no-argument constructor that newInstance can call.
     */
    private static <T extends Parser> T parse(String fileName, Class<T> mclass) {
        byte[] data = FileUtils.readData(fileName);
        if (data == null) {
            return null;
        }
        String json = null;
        try {
            json = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            // If UTF-8 is not supported, the bytes are decoded with the platform default charset
            // instead.
            json = new String(data);
        }
        try {
            JSONObject src = new JSONObject(json);
            CodeMsgBean info = new CodeMsgBean();
            if (info.parse(src).isSuccess()) {// 返回便是成功的。
                Object d = src.opt("data");
                if (d != null) {
                    T result = mclass.newInstance();
                    result.parse(d);
                    return result;
                }
            }
        } catch (Exception e1) {
        }
        return null;
    }
}
