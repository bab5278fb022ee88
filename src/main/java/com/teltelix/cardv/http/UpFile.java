/*
 * Describes one file part of a multipart upload: the file on disk, the name it is sent with, the
 * form key and its media type. All four are plain settable fields with no checks, so any left
 * unset stays null.
 */
package com.teltelix.cardv.http;

import java.io.File;

import okhttp3.MediaType;

/**
 * One file part of an upload: sent under fileNamekey with the file name fileName.
 */
public class UpFile {
    private File file;
    private String fileName;
    private String fileNamekey;
    private MediaType type;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileNamekey() {
        return fileNamekey;
    }

    public void setFileNamekey(String fileNamekey) {
        this.fileNamekey = fileNamekey;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType type) {
        this.type = type;
    }
}
