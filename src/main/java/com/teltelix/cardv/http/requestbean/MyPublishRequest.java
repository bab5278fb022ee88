/*
 * Action 2011 request that sends a caller-supplied uid, page and other_uid. Of these three fields,
 * only uid is public.
 */
package com.teltelix.cardv.http.requestbean;

//2011
public class MyPublishRequest extends BaseRequest{
    public String uid;
    private String page;
    private String other_uid;

    public MyPublishRequest(String uid, String page, String other_uid) {
        super("2011");
        this.page = page;
        this.uid = uid;
        this.other_uid = other_uid;
    }
}
