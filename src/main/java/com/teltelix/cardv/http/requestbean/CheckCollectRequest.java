/*
 * Action 2023 request that sends a media_id along with the uid captured by BaseUidRequest.
 */
package com.teltelix.cardv.http.requestbean;

//2023
public class CheckCollectRequest extends BaseUidRequest {
    private String media_id;

    public CheckCollectRequest(String media_id) {
        super("2023");
        this.media_id = media_id;
    }

}
