/*
 * Request body carrying a user id and a device MAC, along with the action code handed to the base
 * request.
 */
package com.teltelix.cardv.http.requestbean;

//2057
public class AutoLogin extends BaseRequest {
    private String uid;
    private String mac;

    public AutoLogin(String app_action, String uid, String mac) {
        super(app_action);
        this.uid = uid;
        this.mac = mac;
    }
}
