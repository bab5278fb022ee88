/*
 * Action 2033 request that sends a media_id and a type string with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2033
public class ShareSuccessRequest extends BaseUidRequest {

    private String media_id;
    private String type;

    public ShareSuccessRequest(String media_id, String type) {
        super("2033");
        this.media_id = media_id;
        this.type = type;
    }

}
