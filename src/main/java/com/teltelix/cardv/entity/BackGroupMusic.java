package com.teltelix.cardv.entity;

/**
 * A background music choice for a clip: its name and cover drawable.
 */
public class BackGroupMusic {
    private int id;
    private String name;
    private int srcImg;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrcImg() {
        return srcImg;
    }

    public void setSrcImg(int srcImg) {
        this.srcImg = srcImg;
    }
}
