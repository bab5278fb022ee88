/*
 * Holds a post video's URL, cover image, time and file size, all as strings with getters only.
 */
package com.teltelix.cardv.entity;

public class VideoDetailModel {
    private String url;
    private String image;
    private String time;
    private String file_size;

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public String getFile_size() {
        return file_size;
    }
}
