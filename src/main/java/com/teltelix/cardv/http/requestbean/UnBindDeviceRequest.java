/*
 * Unbind request that pairs a device id with a mobile number and a captcha. The action code is
 * handed to BaseNewUidRequest before the three fields are set.
 */
package com.teltelix.cardv.http.requestbean;

//2058
public class UnBindDeviceRequest extends BaseNewUidRequest {
    private String device_id;
    private String mobile;
    private String captcha;

    public UnBindDeviceRequest(String app_action, String device_id, String mobile, String captcha) {
        super(app_action);
        this.device_id = device_id;
        this.mobile = mobile;
        this.captcha = captcha;
    }
}
