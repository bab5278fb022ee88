/*
 * Reply that returns the icon value on top of the common result fields.
 */
package com.teltelix.cardv.http.responsebean;

public class ModifyAvterResponse extends BaseResponse {
    private String icon;

    public String getIcon() {
        return icon;
    }
}
