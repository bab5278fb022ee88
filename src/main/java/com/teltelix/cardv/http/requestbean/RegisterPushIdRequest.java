/*
 * Action 2016 request that sends a jpush_id with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2016
public class RegisterPushIdRequest extends BaseUidRequest {
    private String jpush_id;

    public RegisterPushIdRequest(String jpush_id) {
        super("2016");
        this.jpush_id = jpush_id;
    }

}
