/*
 * Sends a given uid and a file1 string under a caller-chosen action code.
 */
package com.teltelix.cardv.http.requestbean;

public class ModifyAvterRequest extends BaseRequest {
    private String uid;
    private String file1;

    public ModifyAvterRequest(String app_action, String uid, String file1) {
        super(app_action);
        this.uid = uid;
        this.file1 = file1;
    }
}
