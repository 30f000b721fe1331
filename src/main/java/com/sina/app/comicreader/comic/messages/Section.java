/*
 * Holds one comic page image and its pixel size, for use by the readers. The two parse factories
 * build a Section either from a file path or from a zip entry. Each decodes only the image bounds
 * to fill width and height, and clears isValid when no size could be read. getHeight scales a
 * display width by the stored aspect ratio. getTarget chooses what the image loader should load: a
 * zip entry, a readable downloaded file, or the url.
 */
package com.sina.app.comicreader.comic.messages;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.sina.app.comicreader.comic.listview.data.ItemData;
import com.sina.app.comicreader.glide.GlideZip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class Section extends ItemData implements Serializable {

    @Column(name = "C")
    public String url;
    @Column(name = "IMAGE_ID", unique = true)
    public String image_id;
    @Column(name = "CHAPTER_ID")
    public String chapter_id;

    /**
     * 下载资源的文件地址
     */
    @Column(name = "D")
    public String localUrl;

    @Column(name = "E")
    public int width;
    @Column(name = "F")
    public int height;
    @Column(name = "G")
    public int originalWidth;
    @Column(name = "H")
    public int originalHeight;

    @Ignore
    public int groupIndex = 0;
    @Ignore
    public int position;
    @Ignore
    public boolean isValid = true;

    @Ignore
    public transient GlideZip glideZip;

    public Section() {
        super(0);
    }

    /**
     * Height over width, so an 800 by 1200 image gives 1.5. Falls back to 1 (square) when either
     * size is unknown.
     */
    private float getHeightRatio() {
        if (width > 0 && height > 0) {
            return height / (float) width;
        }
        return 1F;
    }

    /**
     * Folder variant: the path becomes url, and the chapter id is copied from the given chapter.
     */
    public static Section parse(String path, int position, Chapter chapter) {
        Section section = new Section();
        section.url = path;
        section.chapter_id = chapter.chapter_id;
        section.position = position;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. When the file cannot be
        // decoded, outWidth and outHeight are -1, which marks the section invalid.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        section.height = options.outHeight;
        section.width = options.outWidth;
        if (section.height <= 0 || section.width <= 0) {
            section.isValid = false;
        }
        return section;
    }

    @Override
    public String getChapterId() {
        return chapter_id;
    }

    @Override
    public int getHeight(int width) {
        float f = getHeightRatio();
        // Scales the given width by the ratio and truncates the result. A 1080-wide view of an 800
        // by 1200 page gives 1620.
        return (int) (width * f);
    }

    @Override
    public int getSectionBeanPosition() {
        return position;
    }

    public Object getTarget() {
        // Order matters: a zip entry wins over a downloaded file, and a downloaded file wins over
        // the remote url.
        if (glideZip != null) {
            return glideZip;
        }
        if (!TextUtils.isEmpty(localUrl)) {
            File resource = new File(localUrl);
            // A downloaded path is used only while the file is still present and readable;
            // otherwise the remote url is used.
            if (resource.exists() && resource.canRead()) {
                return localUrl;
            }
        }
        return TextUtils.isEmpty(url) ? "123" : url;
    }

    public boolean isLocal() {
        return !TextUtils.isEmpty(localUrl);
    }

    @Override
    public String toString() {
        return "Section{" +
                "image_id='" + image_id + '\'' +
                ", chapter_id='" + chapter_id + '\'' +
                '}';
    }

    /**
     * Zip variant: no chapter id or url is set, so getTarget returns the GlideZip.
     */
    public static Section parse(GlideZip zipFile, int position) {
        Section section = new Section();
        section.glideZip = zipFile;
        section.position = position;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream stream = zipFile.getInputStream();
            BitmapFactory.decodeStream(stream, null, options);
            // The stream is closed only when no IOException is thrown. On failure the sizes stay
            // unread and the section becomes invalid.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        section.height = options.outHeight;
        section.width = options.outWidth;
        if (section.height <= 0 || section.width <= 0) {
            section.isValid = false;
        }
        return section;
    }
}
