/*
 * Request carrying a device_id under an action code the caller chooses.
 */
package com.teltelix.cardv.http.requestbean;

public class CarLocationRequest extends BaseRequest {
    private String device_id;

    public CarLocationRequest(String app_action, String device_id) {
        super(app_action);
        this.device_id = device_id;
    }
}
