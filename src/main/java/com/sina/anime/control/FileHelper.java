/*
 * Builds storage paths under the app's internal files directory or, when the SD card is ready,
 * under its external files directory.
 */
package com.sina.anime.control;

import android.content.Context;

import com.sina.anime.utils.FileUtils;

import java.io.File;

public class FileHelper {

    public static final String DIR_PAGE = "wbpage";

    public static final String getAppFileRoot(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static final String getAppPathRoot(Context context) {
        return getAppPathRoot(context, null);
    }

    /**
     * 存储page图片的存储路径
     */
    public static String getPageComicPath(Context context) {
        // Adds separators around DIR_PAGE, giving "<files dir>/wbpage/" with a trailing separator.
        String savePath = FileHelper.getAppFileRoot(context);
        if (null != savePath) {
            savePath += File.separator;
            savePath += DIR_PAGE;
            savePath += File.separator;
        }
        return savePath;
    }

    /**
     * Without a ready SD card, a null subDirectory returns the internal root and any other value
     * is appended to it. With a ready SD card, the external files directory for subDirectory is
     * used instead.
     */
    public static final String getAppPathRoot(Context context, String subDirectory) {
        if (!FileUtils.isSDCardReady()) {
            String root = context.getFilesDir().getAbsolutePath();
            return subDirectory == null ? root : root + File.separator + subDirectory;
        }

        return context.getExternalFilesDir(subDirectory).getAbsolutePath();
    }


}
