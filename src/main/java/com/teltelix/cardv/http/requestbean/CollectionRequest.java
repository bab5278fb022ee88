/*
 * Action 2021 request that sends a media_id with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2021
public class CollectionRequest extends BaseUidRequest{
    private String media_id;
    public CollectionRequest(String media_id) {
        super("2021");
        this.media_id = media_id;
    }

}
