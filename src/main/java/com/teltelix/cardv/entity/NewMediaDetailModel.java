/*
 * Holds one post's full detail as strings: author, location, time, counters, share link, and the
 * viewer's follow, like and favorite flags. The images list and the video detail sit side by side,
 * and nothing here ties which one is set to type. There are no setters, and no value is checked or
 * converted.
 */
package com.teltelix.cardv.entity;

import java.util.ArrayList;

/**
 * A media post in detail; the *_state fields are "1" for yes.
 */
public class NewMediaDetailModel {
    private String id;
    private String type;
    private String title;
    private String time;
    private String location;
    private String author_id;
    private String author_nickname;
    private String author_icon;
    private String attention_state;
    private String like_state;
    private String favorite_state;
    /**
     * The four counters are text, not numbers; a caller that shows or changes them must parse each
     * one and cope with null.
     */
    private String like_count;
    private String comment_count;
    private String share_count;
    private String view_count;
    /**
     * The share link and icon are stored as given; nothing here builds or validates them.
     */
    private String share_url;
    private String share_icon;
    /**
     * Can be null when the reply has no images; callers should check before iterating.
     */
    private ArrayList<ImageDetailModel> images;
    private VideoDetailModel video;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getAuthor_icon() {
        return author_icon;
    }

    public String getAttention_state() {
        return attention_state;
    }

    public String getLike_state() {
        return like_state;
    }

    public String getFavorite_state() {
        return favorite_state;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getView_count() {
        return view_count;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_icon() {
        return share_icon;
    }

    public ArrayList<ImageDetailModel> getImages() {
        return images;
    }

    public VideoDetailModel getVideo() {
        return video;
    }
}
