/*
 * Action 2012 request that sends a page plus a uid supplied by the caller, not one read from
 * PersonModel.
 */
package com.teltelix.cardv.http.requestbean;

//2012
public class MyCollectionRequest extends BaseRequest {
    private String page;
    private String uid;

    public MyCollectionRequest(String uid, String page) {
        super("2012");
        this.page = page;
        this.uid = uid;
    }
}
