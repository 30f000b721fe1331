/*
 * Lets an activity take a photo or pick one from the gallery, copies it upright into an app temp
 * folder, and can optionally crop it square. openCamera or openGallery starts the external
 * activity with a request code. The host passes the result to handleActivityResult, which hands
 * the image Uri to imageSelected. That runs the decode and rotate step on a worker thread, then
 * either returns the new path or starts UCrop, whose result comes back through
 * handleActivityResult again. The openCameraFilePath and cropImageFilePath fields carry state
 * between those calls, so a single instance must see the whole sequence; selfieAnimeImage
 * separately sends an image to a remote API.
 */
package com.sina.anime.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import sdk.vision.api.client.ApiClient;
import sdk.vision.api.codec.ImageCodec;

import com.sina.anime.WeiBoAnimeApplication;
import com.sina.anime.control.FileHelper;
import com.tortetor.common.device.MediaSaver;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class CameraManager {
    /**
     * Request codes that handleActivityResult switches on; UCrop.REQUEST_CROP is the third code it
     * handles.
     */
    public static final int INTENT_TAKE = 1000;
    public static final int INTENT_SELECT = 2000;

    /**
     * Set by openCamera to the camera's output file and read by the INTENT_TAKE branch, so it must
     * keep its value between launching the camera and the result; saveImageToTempFile then
     * overwrites it with the processed copy.
     */
    private String openCameraFilePath;
    /**
     * Set by cropPic before UCrop starts; the REQUEST_CROP branch reports success only if this
     * file exists.
     */
    private String cropImageFilePath;

    //处理图片：按旋转角度修正后写入临时文件
    private void saveImageToTempFile(Activity act,final Uri imageUri, final Listener listener) {
        // Runs on the worker thread that fixImage starts, so both listener callbacks are posted
        // back with runOnUiThread.
        try {
            InputStream is = MediaSaver.openUriInputStream(act, imageUri);
            Bitmap bmp;
            try {
                // A stream that does not decode leaves bmp null, and the later dereference throws
                // into the catch, which reports onError.
                bmp = BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            int rotate = MediaSaver.getImageRotation(act, imageUri);
            // Example: a 4000x3000 bitmap with rotate 90 comes out as 3000x4000, because the
            // rotation matrix swaps width and height.
            if (rotate != 0) {
                int width = bmp.getWidth();
                int height = bmp.getHeight();
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
            }

            File tmpFile = getTmpFile();
            // Overwrites the shared path, so notifySuccess reports this processed copy rather than
            // the camera's original file.
            openCameraFilePath = tmpFile.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(tmpFile);
            try {
                // Every input format is re-encoded as JPEG at quality 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            bmp.recycle();
            // If the activity is finishing, no callback is posted and the listener is never
            // called.
            if (!act.isFinishing()) {
                act.runOnUiThread(() -> notifySuccess(listener));
            }
        } catch (Throwable e) {
            if (!act.isFinishing()) {
                act.runOnUiThread(() -> listener.onError(""));
            }
        }
    }

    private void notifySuccess(Listener listener) {
        // Reads the shared field when the posted task runs on the UI thread, not when the file was
        // written.
        listener.onSuccess(openCameraFilePath, false);
    }

    private void fixImage(Activity act,final Uri imageUri, final Listener listener) {
        new Thread(() -> saveImageToTempFile(act,imageUri, listener)).start();
    }

    public static File getTmpFile() {
        String dir = FileHelper.getAppPathRoot(WeiBoAnimeApplication.gContext, "temp_pic");
        File tmp = new File(dir);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        // The name is the elapsed-realtime nanosecond count with no extension, in the temp_pic
        // folder that clearTempFiles empties.
        return new File(tmp, SystemClock.elapsedRealtimeNanos() + "");
    }

    //本地选择图片的时候调用
    private void imageSelected(final Activity act, Uri imageUri,final boolean needCrop,final Listener listener) {
        // A null or unopenable Uri fails at once on the caller's thread, before any worker thread
        // starts.
        if (imageUri == null || !MediaSaver.canOpenUri(act, imageUri)) {
            listener.onError("");
            return;
        }
        fixImage(act,imageUri, new Listener() {
            @Override
            public void onSuccess(String filePath,boolean complete) {
                // With cropping on, the caller's listener gets nothing here; its result arrives
                // later through the REQUEST_CROP branch.
                if (needCrop) {
                    cropPic(act,filePath);
                } else {
                    listener.onSuccess(filePath, false);
                }
            }

            @Override
            public void onError(String msg) {
                listener.onError(msg);
            }
        });
    }

    /**
     * Deletes every entry in temp_pic, which includes paths returned earlier; listFiles returns
     * null if the folder cannot be listed, and errors are only printed.
     */
    public void clearTempFiles() {
        try {
            String dir = FileHelper.getAppPathRoot(WeiBoAnimeApplication.gContext, "temp_pic");
            File tmp = new File(dir);
            if (tmp.exists()) {
                File[] files = tmp.listFiles();
                if (files != null) {
                    if (files.length > 0) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void cropPic(Activity activity, String imgPath) {
        //裁剪图片
        Uri cropImageUri = getImageUri(activity,imgPath);
        cropPic(activity,cropImageUri);
    }

    //根据路径获取uri
    public Uri getImageUri(Activity activity, String imgPath){
        Uri uri;
        // From API 24 a FileProvider content Uri is used, with the authority package name plus
        // ".provider"; older versions use a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider"  //包名
                    , new File(imgPath));
        }else {
            uri = Uri.fromFile(new File(imgPath));
        }
        return uri;
    }


    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data,boolean needCrop,Listener listener) {
        // Any result other than OK, including a cancelled crop, ends in onError; an OK result with
        // an unlisted request code calls neither callback.
        if (resultCode != Activity.RESULT_OK) {
            listener.onError("");
            return;
        }

        switch (requestCode) {
            case INTENT_SELECT:
                Uri imageUri = null;
                if (data != null) {
                    imageUri = data.getData();
                }
                imageSelected(activity,imageUri,needCrop, listener);
                break;
            case INTENT_TAKE:

                // Null when openCamera has not run on this instance, so there is no file to read.
                if (openCameraFilePath == null) {
                    listener.onError("");
                    break;
                }
                // The camera file is turned back into a Uri so it goes through the same decode and
                // rotate path as a gallery pick.
                Uri takePicUri = getImageUri(activity,openCameraFilePath);

                //传过去
                imageSelected(activity,takePicUri,needCrop,listener);
                break;
            case UCrop.REQUEST_CROP:
                if (cropImageFilePath != null && new File(cropImageFilePath).exists()) {
                    // complete is true only here, which lets callers tell a cropped result from an
                    // uncropped one.
                    listener.onSuccess(cropImageFilePath, true);
                } else {
                    listener.onError("");
                }
                break;
        }

    }


    public void openCamera(Activity activity){
        openCamera(activity, true);
    }

    public void openCamera(Activity activity, boolean clearTmpFile) {
        try {
            // By default, results from earlier picks are deleted before the new camera file is
            // named.
            if (clearTmpFile) {
                clearTempFiles();
            }
            File tmpFile = getTmpFile();
            openCameraFilePath = tmpFile.getAbsolutePath();
            Intent takeIntent = new Intent();
            if (Build.VERSION.SDK_INT >= 24) {
                takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpFile);
                takeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //给个输入地址
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(activity, openCameraFilePath));
            activity.startActivityForResult(takeIntent, INTENT_TAKE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGallery(Activity activity){
        openGallery(activity, true);
    }

    public void openGallery(Activity activity, boolean clearTmpFile) {
        try {
            if (clearTmpFile) {
                clearTempFiles();
            }
            //打开图库
            Intent choiceIntent = new Intent(Intent.ACTION_PICK);
            choiceIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(choiceIntent, INTENT_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread: it sends imgPath to the API, decodes the "image" field of the JSON
     * reply into a new temp file, and posts onSuccess with that path, or onError on any failure.
     * Neither callback is posted while the activity is finishing.
     */
    public void selfieAnimeImage(final Activity activity,final String imgPath,final String mask_id, final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    ApiClient client = new ApiClient("YOUR_APP_ID",
                            "YOUR_API_KEY", "YOUR_SECRET_KEY");
                    // Connecting may take 2 seconds and reading the reply 60 seconds.
                    client.setConnectTimeout(2000);
                    client.setReadTimeout(60000);
                    HashMap<String, String> options = new HashMap<>();
                    // Only mask_id 1 to 8 adds the anime_mask options; other numbers send no
                    // options. A value too large to parse, such as "99999999999", throws and ends
                    // in onError.
                    if (!TextUtils.isDigitsOnly(mask_id) || Integer.valueOf(mask_id) < 1 || Integer.valueOf(mask_id) >8) {

                    } else {
                        options.put("type", "anime_mask");
                        options.put("mask_id", String.valueOf(mask_id));
                    }
                    JSONObject jsobjct = client.request(imgPath, options);
                    String image = jsobjct.optString("image");

                    File tmpFile = getTmpFile();

                    // An empty or missing "image" field skips the return and falls through to
                    // onError below.
                    if (!TextUtils.isEmpty(image)) {

                        byte[] data = ImageCodec.decode(image);

                        fos = new FileOutputStream(tmpFile.getAbsolutePath());
                        fos.write(data);
                        fos.flush();
                        fos.close();

                        if (!activity.isFinishing()){
                            activity.runOnUiThread(() -> listener.onSuccess(tmpFile.getAbsolutePath(), false));
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                if (!activity.isFinishing()) {
                    activity.runOnUiThread(() -> listener.onError(""));
                }
            }
        }).start();


    }

    //使用UCrop库去裁剪图片
    private void cropPic(Activity activity, Uri uri) {

        // Each crop writes to a fresh temp file, whose path handleActivityResult checks after
        // UCrop returns.
        File tmpFile = getTmpFile();
        cropImageFilePath = tmpFile.getAbsolutePath();
        Uri imageUri = Uri.fromFile(tmpFile);


        //修改UI
        UCrop.Options options = new UCrop.Options();
        //隐藏底栏按钮
        options.setHideBottomControls(true);
        //设置手势模式
        options.setAllowedGestures(1, 2, 3);

        //裁剪后图片的最大边界
        options.withMaxResultSize(1080, 1080);

        //裁剪图片
        UCrop.of(uri, imageUri)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .start(activity);
    }


    /**
     * In this class every onError call passes an empty message.
     */
    public interface Listener {
        void onSuccess(String imageFilePath,boolean complete);

        void onError(String msg);
    }
}
