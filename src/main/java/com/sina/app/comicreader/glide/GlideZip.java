/*
 * Names one entry of an opened zip file for Glide to load. It supplies a cache id, the MD5 hex
 * digest of the zip path joined with the entry name, and a new stream over the entry's bytes on
 * each getInputStream call.
 */
package com.sina.app.comicreader.glide;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.sina.app.comicreader.utils.MD5;

import java.io.IOException;
import java.io.InputStream;

public class GlideZip {

    public ZipFile zipFile;
    public ZipEntry zipEntry;
    public String zipFilePath;

    public GlideZip(ZipFile zipFile, ZipEntry zipEntry, String filePath) {
        this.zipFile = zipFile;
        this.zipFilePath = filePath;
        this.zipEntry = zipEntry;
    }


    public String getId() {
        String input = zipFilePath + zipEntry.getName();
        return MD5.hexdigest(input);
    }

    public InputStream getInputStream() throws IOException{
        return zipFile.getInputStream(zipEntry);
    }


}
