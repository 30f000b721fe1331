/*
 * Detects GIF data by its leading signature and tells whether an image at a Uri has bounds beyond
 * the side limit from TextureSizeHelper; neither check decodes pixels.
 */
package app.image.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tortetor.common.device.MediaSaver;

import java.io.InputStream;

public class GifUtils {

    /**
     * 猜测是否是gif图片
     */
    public static boolean isGif(InputStream is) {
        // The stream is read byte by byte, and read returns -1 at end of stream, so input shorter
        // than four bytes never matches the signature; the stream is closed before the normal
        // return.
        try {
            int[] data = new int[5];
            data[0] = is.read();
            data[1] = is.read();
            data[2] = is.read();
            data[3] = is.read();
            is.skip(is.available() - 1);
            data[4] = is.read();
            is.close();

            // GIF文件头以"GIF8"开头
            return data[0] == 'G'
                    && data[1] == 'I'
                    && data[2] == 'F'
                    && data[3] == '8';
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isTooLarge(Context mContext, Uri localFileUri) {
        if (mContext == null || localFileUri == null) {
            // A missing context or Uri counts as too large.
            return true;
        }
        //根据uri来判定其宽高是否超出gl 绘制限制
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled; a failed decode leaves
        // them non-positive, which the check below also reports as too large.
        opt.inJustDecodeBounds = true;//不分配内存空间
        BitmapFactory.decodeFileDescriptor(MediaSaver.getFileDescriptor2(mContext, localFileUri), null, opt);
        int pictureWidth, pictureHeight;
        pictureWidth = opt.outWidth;
        pictureHeight = opt.outHeight;

        int sizeLimit = TextureSizeHelper.getTextureLimit(mContext);

        return pictureWidth <= 0
                || pictureHeight <= 0
                || pictureWidth > sizeLimit
                || pictureHeight > sizeLimit;
    }
}
