/*
 * Registration request built from a mobile number and a MAC. The captcha is not a constructor
 * argument and stays null until setCaptcha is called.
 */
package com.teltelix.cardv.http.requestbean;

//2056
public class PhoneRegister extends BaseRequest {
    private String mobile;
    private String mac;
    private String captcha;

    public PhoneRegister(String app_action, String mobile, String mac) {
        super(app_action);
        this.mobile = mobile;
        this.mac = mac;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
