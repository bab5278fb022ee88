package com.teltelix.cardv.entity;

/**
 * A post of a user (published or collected); type "0" is an image post.
 */
public class MediaModel {
    private String id;
    private String title;
    private String image;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }
}
