package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;

public class BannerModel implements Serializable {
    private String image;
    private String title;
    private String url;
    /**
     * A local drawable shown instead of image; set by the home page's built-in banners.
     */
    public int testImageId;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
