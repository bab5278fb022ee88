/*
 * Action 2038 request that sends a page string with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2038
public class JiFenListRequest extends BaseUidRequest{

    private String page;

    public JiFenListRequest(String page) {
        super("2038");
        this.page = page;
    }
}
