/*
 * Request that sends one mobile number, with the action code passed up to BaseRequest.
 */
package com.teltelix.cardv.http.requestbean;

//2001
public class CaptchaRequest extends BaseRequest {
    private String mobile;

    public CaptchaRequest(String app_action, String mobile) {
        super(app_action);
        this.mobile = mobile;
    }
}
