/*
 * Serializable entry holding an item's id and title together with its author's user id and
 * nickname, so the whole entry can be passed through Java serialization.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;

public class NewestModel implements Serializable {
    private String id;
    private String title;
    private String user_id;
    private String user_nickname;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
