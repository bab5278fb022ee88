/*
 * Action 2034 request that sends a media_id with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2034
public class DeleteTopicRequest extends BaseUidRequest{
    private String media_id;
    public DeleteTopicRequest(String media_id) {
        super("2034");
        this.media_id = media_id;
    }
}
