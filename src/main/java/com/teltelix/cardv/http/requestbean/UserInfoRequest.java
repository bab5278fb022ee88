/*
 * Request whose only payload beyond the action code is the user id.
 */
package com.teltelix.cardv.http.requestbean;

//2007
public class UserInfoRequest extends BaseRequest {
    private String uid;

    public UserInfoRequest(String app_action, String uid) {
        super(app_action);
        this.uid = uid;
    }
}
