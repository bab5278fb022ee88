/*
 * Action 2040 request that sends a page string with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2040
public class SystemNotifyRequest extends BaseUidRequest {
    private String page;

    public SystemNotifyRequest(String page) {
        super("2040");
        this.page = page;
    }
}
