/*
 * Holds the list fields of one post, all as strings and exposed by getters only; nothing here
 * turns counts, sizes or times into numbers.
 */
package com.teltelix.cardv.entity;

/**
 * A post in a topic list; type "0" is an image post.
 */
public class MediaDetailInfo {
    private String id;
    private String uid;
    private String nickname;
    private String icon;
    private String title;
    private String type;
    private String image;
    private String video_url;
    private String video_file_siez;
    /**
     * view_count, the file size and create_time stay text, so a caller that needs a number must
     * parse it and handle null or non-numeric values itself.
     */
    private String view_count;
    private String location;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_file_siez() {
        return video_file_siez;
    }

    public String getView_count() {
        return view_count;
    }

    public String getLocation() {
        return location;
    }

    public String getCreate_time() {
        return create_time;
    }
}
