/*
 * Holds one fan's user id, nickname and icon as strings, with getters only and no setters.
 */
package com.teltelix.cardv.entity;

public class FansModel {
    private String uid;
    private String nickname;
    private String icon;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }
}
