/*
 * Action 2019 request that sends a code and value pair with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2019
public class ToggleMessageSwitch extends BaseUidRequest{

    private String code;
    private String value;

    public ToggleMessageSwitch(String code, String value) {
        super("2019");
        this.code = code;
        this.value = value;
    }
}
