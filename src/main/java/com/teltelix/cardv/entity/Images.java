package com.teltelix.cardv.entity;

import java.io.Serializable;

/**
 * An advert banner: image URL and click link.
 */
public class Images implements Serializable {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
