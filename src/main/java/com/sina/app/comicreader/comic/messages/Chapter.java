/*
 * Models one comic chapter, which is either remote or backed by a local folder or zip archive of
 * images. parseChapter only records the path and the local flag. The image pages are built later,
 * when getLocalSections runs. That method picks folder or zip parsing by what the path is on disk.
 * It fills localSections with Section objects whose positions run from zero in order, without
 * gaps. Each image's size is read as its Section is created, and images whose size cannot be read
 * are left out.
 */
package com.sina.app.comicreader.comic.messages;

import android.text.TextUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.orm.dsl.Ignore;
import com.sina.app.comicreader.glide.GlideZip;
import com.sina.app.comicreader.utils.ReaderUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class Chapter implements Serializable {

    public String chapter_id = "";
    public String comic_id = "";
    public String chapter_name = "";
    public int image_num;
    public long create_time;
    public long update_time;
    public int chapterIndex;
    /**
     * 本地文件还是网页 true || false，文件夹，zip格式均算本地文件
     *
     */
    @Ignore
    public boolean isLocal = false;
    /**
     * 本地文件路径
     */
    @Ignore
    private String localFilePath;

    @Ignore
    private transient List<Section> localSections = new ArrayList<>();

    /**
     * Sets only the path, the local flag and the name. chapter_id stays empty, so sections parsed
     * from a folder carry an empty chapter id.
     */
    public static Chapter parseChapter(File resource, String name) {
        Chapter chapter = new Chapter();
        chapter.localFilePath = resource.getAbsolutePath();
        chapter.isLocal = true;
        chapter.chapter_name = name;
        return chapter;
    }

    private void parseFolderFile() {
        File folderFile = new File(localFilePath);
        if (folderFile.exists() && folderFile.isDirectory()) {
            File[] files = folderFile.listFiles();
            if (files != null && files.length > 0) {
                // Files are ordered by their pathname strings, so "10.jpg" sorts before "2.jpg",
                // and the pages follow this order.
                Arrays.sort(files);
                // Counts every entry in the directory, including files rejected below as
                // unreadable images.
                image_num = files.length;
                int position = 0;
                boolean isValid = false;
                for (int i = 0, size = files.length; i < size; i++) {
                    File file = files[i];
                    Section section = Section.parse(file.getAbsolutePath(), i, this);

                    if (!section.isValid) {
                        // Despite its name, this flag records that at least one file was rejected,
                        // which is the case where the positions have gaps.
                        isValid = true;
                        continue;
                    }
                    localSections.add(section);
                }
                // Positions were set from the file indices, so rejected files leave gaps. For
                // files a, b (unreadable) and c, the positions 0 and 2 are rewritten here to 0 and
                // 1.
                if (isValid && !localSections.isEmpty()) {
                    for (int i = 0; i < localSections.size(); i++) {
                        Section section = localSections.get(i);
                        section.position = position++;
                    }
                }
            }
        }
    }

    private void parseZipFile() {
        File zipFile = new File(localFilePath);
        if (!zipFile.exists()) {
            return;
        }
        try {
            ZipFile realZipFile = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = realZipFile.entries();
            // Incremented only for accepted images, so positions are already consecutive in entry
            // order and need no second pass.
            int position = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry =  entries.nextElement();
                if (entry.isDirectory()) continue;
                if (ReaderUtils.isImage(ReaderUtils.getSuffix(entry.getName()))) {
                    // Each section holds the open ZipFile and its entry through GlideZip, which
                    // Section.parse reads to get the image size.
                    Section section = Section.parse(new GlideZip(realZipFile, entry, zipFile.getAbsolutePath()), position);
                    if (section.isValid) {
                        localSections.add(section);
                        position++;
                    }
                }
            }
            if (!localSections.isEmpty()) {
                // Unlike the folder case, this count covers accepted images only.
                image_num = localSections.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list. With no path or a missing file it comes back unchanged, and a plain
     * file not ending in .zip is not parsed.
     */
    public List<Section> getLocalSections() {
        if (localSections == null) {
            localSections = new ArrayList<>();
        }
        if (TextUtils.isEmpty(localFilePath)) {
            return localSections;
        }
        File resource = new File(localFilePath);
        if (!resource.exists()) {
            return localSections;
        }
        if (resource.isDirectory()) {
            parseFolderFile();
        } else {
            // The suffix check is case-sensitive, so a name ending in ".ZIP" is not parsed.
            if (resource.getName().endsWith(".zip")) {
                parseZipFile();
            }
        }
        return localSections;
    }

}
