package com.teltelix.cardv.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The advert banners of the home page.
 */
public class Adv implements Serializable {
    private List<Images> images;

    public List<Images> getImages() {
        return images;
    }
}
