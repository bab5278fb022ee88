/*
 * Holds a media type, to compare with VIDEO_TYPE (0) or PHOTO_TYPE (1), and a string id in mid.
 */
package com.teltelix.cardv.entity;

public class PublishSuccess {

    public static final  int VIDEO_TYPE = 0;
    public static final int PHOTO_TYPE = 1;

    public int     mediaType;
    public String  mid;
}
