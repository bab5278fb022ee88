/*
 * Action 2029 request. Unlike the BaseUidRequest subclasses, it takes uid from the caller,
 * together with media_id, body and src_id.
 */
package com.teltelix.cardv.http.requestbean;

//2029
public class CommentSubmitRequest extends BaseRequest{
    private String uid;
    private String media_id;
    private String body;
    private String src_id;

    public CommentSubmitRequest(String uid, String media_id, String body, String src_id) {
        super("2029");
        this.uid = uid;
        this.media_id = media_id;
        this.body = body;
        this.src_id = src_id;
    }
}
