/*
 * Holds a brand entry's name, logo and image strings, with getters only.
 */
package com.teltelix.cardv.entity;

public class NewBrandItem {
    private String name;
    private String logo;
    private String image;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImage() {
        return image;
    }
}
