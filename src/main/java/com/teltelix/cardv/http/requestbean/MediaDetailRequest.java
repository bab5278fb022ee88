/*
 * Action 2027 request that sends media_id and page with the current user's uid, captured at
 * construction.
 */
package com.teltelix.cardv.http.requestbean;

public class MediaDetailRequest extends BaseUidRequest {
    private String media_id;
    private String page;

    public MediaDetailRequest(String media_id, String page) {
        super("2027");
        this.media_id = media_id;
        this.page = page;
    }
}
