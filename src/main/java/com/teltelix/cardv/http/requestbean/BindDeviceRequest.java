/*
 * Request naming a device by id and display name. The action code goes to BaseNewUidRequest, which
 * runs before these two fields are assigned.
 */
package com.teltelix.cardv.http.requestbean;

//2042
public class BindDeviceRequest extends BaseNewUidRequest {
    private String device_id;
    private String device_name;

    public BindDeviceRequest(String app_action, String device_id, String device_name) {
        super(app_action);
        this.device_id = device_id;
        this.device_name = device_name;
    }
}
