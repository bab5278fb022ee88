/*
 * Action 2032 request that sends a media_id with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2032
public class LikeRequest extends BaseUidRequest{
    private String media_id;

    public LikeRequest(String media_id) {
        super("2032");
        this.media_id = media_id;
    }
}
