package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;

public class InteractionMediaModel implements Serializable {
    // Shown by InteractionListAdapter, one row per medium.
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
