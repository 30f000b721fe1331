/*
 * Loads images from files, reads their EXIF rotation, and produces rotated, downsampled JPEG data
 * encoded as Base64. getExifRotation supplies the degree that compressToBase64 and rotateBitmap
 * apply. scaleBitmap shrinks an oversized result before it is recompressed.
 */
package com.tortetor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.tortetor.common.device.MediaSaver;
import sources.selector.bean.MediaBean;

public class PictureUtil {

    // 采样解码并旋转图片，压缩为JPEG后转为Base64；超过maxSize(KB)时按比例缩小后重新压缩
    public static String compressToBase64(String path,int degree, float maxSize) {
        File configFile = new File(path);
        if(configFile.exists()) {
            try {
                final FileInputStream stream = new FileInputStream(configFile);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This first pass reads only the dimensions, without allocating pixels.
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();
                int maxTargetSize = 1080;
                int shift = 0;
                // Measures the side that becomes the width after rotation and halves it until it
                // fits within 1080. A 4000 px width needs shift 2 (4000, 2000, 1000), so
                // inSampleSize is 4.
                while ((degree==90||degree==270?options.outHeight:options.outWidth) >> shift > maxTargetSize) {
                    shift++;
                }

                // The first stream was consumed by the bounds pass, so the file is reopened for
                // the real decode.
                final FileInputStream stream2 = new FileInputStream(configFile);
                options.inSampleSize = (int) Math.pow(2, shift);
                options.inJustDecodeBounds = false;
                Bitmap bmpTmp = BitmapFactory.decodeStream(stream2, null, options);
                stream2.close();
                if (bmpTmp == null) {
                    return null;
                }
                Bitmap bmp = degree > 0 ? rotateBitmap(bmpTmp, degree) : bmpTmp;

                // The unrotated bitmap is recycled only when rotation produced a separate copy.
                if (bmpTmp != null && bmpTmp != bmp) {
                    bmpTmp.recycle();
                }

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                byte[] bytes = outputStream.toByteArray();

                // Size in kilobytes of the quality-50 JPEG.
                double size = bytes.length / 1024;
                if (size > maxSize){
                    // Dividing both sides by the square root shrinks the pixel count by the size
                    // ratio. For example, 400 KB against a 100 KB limit gives a scale of 2, which
                    // halves the width and the height.
                    double scale = Math.sqrt(size/maxSize);
                    Bitmap newBmp = scaleBitmap(bmp, (double)bmp.getWidth()/scale, (double)bmp.getHeight()/scale);
                    if (bmp != newBmp) {
                        bmp.recycle();
                        bmp = newBmp;
                    }
                    outputStream.close();
                    outputStream = new ByteArrayOutputStream();
                    // The smaller image is recompressed at quality 80, and this output is kept
                    // even if it still exceeds maxSize.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    bytes = outputStream.toByteArray();
                    bmp.recycle();
                } else {
                    bmp.recycle();
                }

                outputStream.close();

                if (bytes != null){
                    // NO_WRAP yields a single line with no inserted newlines.
                    return Base64.encodeToString(bytes, Base64.NO_WRAP);
                }
            } catch (
                    FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Returns null when the file does not exist, cannot be decoded, or an I/O error occurs.
        return null;
    }

    public static int getExifRotation(Context context, String path) {
        // Wraps the plain path in an anonymous MediaBean whose URI is a file URI, so
        // readExifRotation can use either the path or the URI.
        MediaBean mediaBean = new MediaBean() {
            @Override
            public Uri getUri() {
                return Uri.fromFile(new File(path));
            }
        };
        mediaBean.setPath(path);
        return readExifRotation(context, mediaBean);
    }

    public static int readExifRotation(Context context, MediaBean mediaBean){
        int degree = 0;
        try {
            // From API 24 the EXIF data is read from a file descriptor for the URI; older versions
            // open the path directly.
            ExifInterface exif = Build.VERSION.SDK_INT>=24?new ExifInterface(MediaSaver.getFileDescriptor2(context,mediaBean.getUri())):new ExifInterface(mediaBean.getPath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored orientations, a missing tag
            // or any exception leave the result at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap img, int degree) {
        if (img == null) {
            return null;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(degree);
        // filter=true smooths the rotated pixels, and for 90 and 270 degrees the result has its
        // width and height swapped.
        return Bitmap.createBitmap(img, 0, 0, w, h, mtx, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double dstWidth, double dstHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The factors are separate for each axis, so the aspect ratio is kept only when the target
        // sizes share it.
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
