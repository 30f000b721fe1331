/*
 * Decodes the Base64 image_data field of a response and writes the bytes into the camera temp
 * file, exposing that file as file.
 */
package com.sina.anime.bean.avatar;

import android.util.Base64;

import com.sina.anime.utils.CameraManager;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import sources.retrofit2.bean.customparser.Parser;

/**
 * @Describe 拍照上传
 */

public class AnimeAvatarCreateBean implements Parser<AnimeAvatarCreateBean> {

    public File file;

    @Override
    public AnimeAvatarCreateBean parse(Object json, Object... obs) throws Exception {
        JSONObject o = (JSONObject) json;

        //图像数据
        byte[] imageBytes = Base64.decode(o.getString("image_data"), Base64.DEFAULT);

        //path图像文件
        file = CameraManager.getTmpFile();
        // FileOutputStream truncates the temp file, so each parse replaces the image written by
        // the previous one.
        FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
        fos.write(imageBytes);
        fos.flush();
        fos.close();
        return this;
    }
}
