/*
 * Request whose only payload beyond the action code passed to BaseRequest is a device id.
 */
package com.teltelix.cardv.http.requestbean;

//2050, 2053
public class BindPortRequest extends BaseRequest {
    private String device_id;

    public BindPortRequest(String app_action, String device_id) {
        super(app_action);
        this.device_id = device_id;
    }
}
