/*
 * Action 2013 request that sends tag_id and page with the uid captured by BaseUidRequest.
 */
package com.teltelix.cardv.http.requestbean;

//2013
public class MoreMediaListRequest extends BaseUidRequest {
    private String tag_id;
    private String page;

    public MoreMediaListRequest(String tag_id, String page) {
        super("2013");
        this.tag_id = tag_id;
        this.page = page;
    }
}
