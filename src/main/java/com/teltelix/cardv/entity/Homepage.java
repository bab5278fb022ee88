package com.teltelix.cardv.entity;

import java.io.Serializable;

/**
 * The splash image and the mall/home link.
 */
public class Homepage implements Serializable {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
