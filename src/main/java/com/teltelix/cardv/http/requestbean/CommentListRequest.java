/*
 * Action 2020 request that sends a page string with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2020
public class CommentListRequest extends BaseUidRequest{

    private String page;
    public CommentListRequest(String page) {
        super("2020");
        this.page = page;
    }
}
