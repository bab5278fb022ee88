/*
 * Request carrying a single device id along with the action code given to BaseRequest.
 */
package com.teltelix.cardv.http.requestbean;

//2052
public class WebTrafficRequest extends BaseRequest {
    private String device_id;

    public WebTrafficRequest(String app_action, String device_id) {
        super(app_action);
        this.device_id = device_id;
    }
}
