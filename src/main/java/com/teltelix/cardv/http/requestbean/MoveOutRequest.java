/*
 * Request carrying a user id, a device MAC and a captcha, all fixed at construction; the class
 * offers no way to change them afterwards.
 */
package com.teltelix.cardv.http.requestbean;

//2059
public class MoveOutRequest extends BaseRequest {
    private String uid;
    private String mac;
    private String captcha;

    public MoveOutRequest(String app_action, String uid, String mac, String captcha) {
        super(app_action);
        this.uid = uid;
        this.mac = mac;
        this.captcha = captcha;
    }
}
