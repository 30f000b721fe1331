/*
 * Static helpers for reading, writing and deleting files and for building paths and suffixes.
 * Writes go through checkOrCreateFile, which makes missing parent folders and an empty file before
 * the byte writer opens a stream. Reads resolve the path without creating anything and load the
 * whole file into one array. Errors are printed and turned into null, false or 0 rather than
 * thrown, so callers must check the results.
 */
package com.sina.anime.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * File utils
 */
public class FileUtils {

    /**
     * Returns a File for the path, and creates it and its parent folders only when create is true
     * and the file is missing. The results of mkdirs and createNewFile are not checked, so the
     * File may still not exist; any exception gives null.
     */
    public static File checkOrCreateFile(String filePath, boolean create) {
        if (filePath == null) {
            return null;
        }

        File file = null;
        File dir = null;
        try {
            file = new File(filePath);
            if (!file.exists() && create) {
                dir = file.getParentFile();
                if (!dir.exists())
                    dir.mkdirs();
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * With create true, a missing folder is made together with all its parents; an empty or null
     * path gives null.
     */
    public static File checkOrCreateDir(String folderPath, boolean create) {
        File folder = null;
        if (TextUtils.isEmpty(folderPath))
            return null;
        try {
            folder = new File(folderPath);
            if (!folder.exists() && create) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            folder = null;
        }
        return folder;
    }

    public static byte[] readData(String filePath) {
        // create is false, so reading a missing path never leaves an empty file behind.
        File file = FileUtils.checkOrCreateFile(filePath, false);
        return FileUtils.readData(file);
    }

    public static byte[] readData(File file) {
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        byte[] datas = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            // The buffer size comes from available() when the stream opens. Reads go on until the
            // buffer is full or read returns nothing. For example, with 5 available, reads of 3
            // then 2 fill it, and the next request is for 0 bytes, returns 0 and ends the loop.
            int len = fis.available();
            datas = new byte[len];

            int rLen = 0;
            while (true) {
                int l = fis.read(datas, rLen, len - rLen);
                if (l <= 0) {
                    break;
                }
                rLen += l;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }

    /**
     * Anything that is not a directory, including a missing path, counts as empty, as does a
     * directory whose listing is null or has no entries.
     */
    public static boolean isEmptyFolder(File folder) {

        if (folder.isDirectory()) {
            String[] files = folder.list();
            if (files == null || files.length <= 0) {
                return true;
            }
            return false;

        }
        return true;
    }

    /**
     * Deletes depth-first, removing every child path before its directory, since File.delete
     * removes only empty directories; failed deletions are not reported.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) { // 判断文件是否存在
            if (file.isDirectory()) { // 判断是否是文件夹
                String[] children = file.list();
                if (children != null && children.length > 0) {
                    for (String child : children) { // 遍历文件夹所有文件
                        deleteFile(path + File.separator + child); // 递归删除文件夹里面所有的文件
                    }
                    file.delete(); // 删除文件夹
                } else {
                    file.delete();
                }

            } else {
                file.delete(); // 删除文件
            }
        }
    }

    /**
     * A null or empty string writes nothing and returns false. Otherwise the text is stored as
     * UTF-8, with the platform charset used only if UTF-8 is reported unsupported.
     */
    public static boolean writeData(String filePath, String string) {

        if (TextUtils.isEmpty(string)) {
            return false;
        }

        byte[] str = null;
        try {
            str = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            str = string.getBytes();
        }
        return writeData(filePath, str);
    }

    public static boolean writeData(String filePath, byte[] datas) {
        File file = FileUtils.checkOrCreateFile(filePath, true);
        boolean result = false;
        // The exists check covers the case where checkOrCreateFile returned a File but could not
        // create it.
        if (file != null && file.exists()) {
            result = writeData(file, datas);
        }
        return result;
    }

    public static boolean writeData(File file, byte[] datas) {
        if (file == null) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // FileOutputStream without append replaces any earlier content. The method returns
            // true once the write succeeds; an error while closing is only printed.
            fos = new FileOutputStream(file);
            fos.write(datas, 0, datas.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Only builds the path under the app's external files folder; nothing is created here.
     */
    public static String getWifiTransferPath(Context context) {
        File file = context.getExternalFilesDir(null);
        return file.getAbsolutePath() + File.separator + "wft";
    }

    public static String getNativeComicPath(Context context) {
        File file = context.getExternalFilesDir(null);
        String path = file.getAbsolutePath() + File.separator+"book";
        return path;
    }

    public static boolean isImage(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // The match is case-sensitive, so a name ending in .JPG returns false.
        if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".jpeg") || fileName.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the suffix including its dot, e.g. cover.png gives .png. A path with no dot, or
     * whose last dot is at index 0 such as .nomedia, gives an empty string.
     */
    public static String getSuffix(String path) {
        String rs = "";
        int pos = path.lastIndexOf(".");
        if (pos > 0) {
            rs = path.substring(pos, path.length());
        }
        return rs;
    }

    public static String removeSubffix(String path) {
        // Uses the same last-dot rule, so cover.jpg becomes cover and .nomedia stays unchanged.
        int pos = path.lastIndexOf(".");
        if (pos > 0) {
            path = path.substring(0, pos);
        }
        return path;
    }

    public static boolean isSDCardReady() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Takes available() on a freshly opened stream as the size; returns 0 when the file is missing
     * or opening fails.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;

    }
}
