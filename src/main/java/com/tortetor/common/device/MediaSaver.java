/*
 * Saves image data into the shared Pictures collection and offers small helpers for content URIs,
 * MIME types and EXIF orientation. saveImageBytes and saveImageFromPath wrap their source in an
 * InputStream and hand it to saveImage. Below Android Q, saveImage copies the stream into a
 * subfolder of the external Pictures directory and returns a file URI. On Q and above it inserts a
 * MediaStore row with a relative path and streams into it through writeToUri. Either way the input
 * stream is closed, and a media scan broadcast is sent for the URI it gets back.
 */
package com.tortetor.common.device;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.sina.anime.utils.AppUtils;
import com.tortetor.common.utils.AppHolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaSaver {

  /**
   * RELATIVE_PATH is put only on Q and above, because older MediaStore versions have no such
   * column. Below Q, topFolder is ignored.
   */
  public static ContentValues buildContentValues(
    String fileName, String mimeType, String description, String topFolder) {
    ContentValues media = new ContentValues();
    media.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
    media.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
    media.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
    if(AppUtils.isAboveAndroidQ()) {
      media.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, topFolder);
    }
    return media;
  }

  /**
   * Takes the subtype after the slash, so "image/png" gives ".png". A null type or one without a
   * slash throws inside the try and falls back to ".jpg".
   */
  public static String getFileExtension(String mimeType) {
    try {
      return "." + mimeType.split("/")[1];
    } catch (Exception e) {
      return ".jpg";
    }
  }

  /**
   * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Any other orientation, including the
   * mirrored ones, gives 0, and so does any failure to open or parse the stream.
   */
  public static int getImageRotation(Context context, Uri uri) {
    int res = 0;
    try (InputStream exifStream = openUriInputStream(context, uri)) {
      ExifInterface exifInterface = new ExifInterface(exifStream);
      int rotation = exifInterface.getAttributeInt(
        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      switch (rotation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          res = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          res = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          res = 270;
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }

  public static String getMimeType(String extension) {
    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    // An unknown extension makes MimeTypeMap return null, which falls back to "image/jpeg".
    return !TextUtils.isEmpty(type) ? type : "image/jpeg";
  }

  public static FileDescriptor getFileDescriptor2(Context context, Uri uri) {
    try {
      // A null result from openFileDescriptor throws here and is caught like any other failure, so
      // the method returns null.
      return context.getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  public static InputStream openUriInputStream(Context context, Uri uri) {
    try {
      return context.getContentResolver().openInputStream(uri);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  //保存图片
  public static Uri saveImage(
    Context context, InputStream inputStream, String fileName, String mimeType,
    String description) throws Exception {

    FileOutputStream fos = null;
    Uri uri = null;
    // The extension comes from mimeType and is appended here, so "cover" with "image/png" becomes
    // "cover.png".
    fileName = fileName + getFileExtension(mimeType);
    try {
      if (!AppUtils.isAboveAndroidQ()) {
        // 外部存储的图片目录
        File dirFile = new File(Environment.getExternalStorageDirectory(),
          Environment.DIRECTORY_PICTURES + File.separator + "脑洞漫画");
        if (!dirFile.exists()) {
          // The result of mkdirs is not checked; if the folder cannot be made, opening the output
          // stream fails with an IOException instead.
          dirFile.mkdirs();
        }
        File file = new File(dirFile.getAbsolutePath() + File.separator + fileName);
        try {
          fos = new FileOutputStream(file);
          byte[] buffer = new byte[1024];
          int len;
          while ((len = inputStream.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
          }
          fos.flush();
          fos.close();
          inputStream.close();
          uri = Uri.fromFile(file);
        } catch (IOException e) {
          // Any IOException during the copy becomes a generic failure, and the finally block still
          // closes both streams.
          throw new Exception("保存失败");
        } finally {
          try {
            if (inputStream != null) {
              inputStream.close();
            }
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) { }
        }
      } else {
        try {
          uri = writeToUri(
            context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            buildContentValues(fileName, mimeType, description,
              Environment.DIRECTORY_PICTURES + File.separator + "脑洞漫画"),
            inputStream);
        } finally {
          try {
            if (inputStream != null) {
              inputStream.close();
            }
          } catch (IOException e) { }
        }
      }
    } catch (Throwable throwable) {
      throw throwable;
    }
    // A null URI can only come from the Q-and-above path, because the older path either sets it or
    // throws.
    if (uri != null) {
      // 通知图库更新
      Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
      AppHolder.getApplication().sendBroadcast(scannerIntent);
      return uri;
    } else {
      throw new Exception("保存失败");
    }
  }

  public static Uri saveImageBytes(
    Context context, byte[] data, String fileName, String mimeType,
    String description) throws Exception {
    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
    return saveImage(context, inputStream, fileName, mimeType, description);
  }

  public static Uri saveImageFromPath(
    Context context, String imagePath, String fileName, String mimeType,
    String description) throws Exception {
    File inputFile = new File(imagePath);
    // Checked before anything else, so a missing or unreadable source fails before any output file
    // or row is created.
    if (!inputFile.exists() || !inputFile.canRead()) {
      throw new Exception("获取图片失败");
    }
    InputStream imageInputStream = new FileInputStream(inputFile);
    return saveImage(context, imageInputStream, fileName, mimeType, description);
  }

  public static Uri writeToUri(
    Context context, Uri uri, ContentValues media,
    InputStream inputStream) {
    Uri insertedUri = null;
    ContentResolver contentResolver = context.getContentResolver();
    try {
      // Inserting first creates the MediaStore row; the bytes are then written into the file
      // descriptor it hands back.
      insertedUri = contentResolver.insert(uri, media);
      if (insertedUri == null) {
        return null;
      }
      byte[] buffer = new byte[1024];
      try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(insertedUri, "w");
           FileOutputStream output = new FileOutputStream(pfd.getFileDescriptor())) {
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
          output.write(buffer, 0, bytesRead);
        }
        output.flush();
      }
    } catch (Exception e) {
      // On any failure the partly written row is deleted, so no empty entry is left in the
      // collection, and null is returned.
      if (insertedUri != null) {
        contentResolver.delete(insertedUri, null, null);
        insertedUri = null;
      }
    }
    return insertedUri;
  }

  public static boolean canOpenUri(Context context, Uri uri) {
    try {
      try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
        // Opens the URI read-only just to test that it can be opened; try-with-resources closes
        // the descriptor right away.
        return pfd != null;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }
}
