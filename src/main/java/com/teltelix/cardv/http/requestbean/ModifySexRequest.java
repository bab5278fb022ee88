/*
 * Action 2010 request that sends a sex string with the current uid.
 */
package com.teltelix.cardv.http.requestbean;

//2010
public class ModifySexRequest extends BaseUidRequest {
    private String sex;

    public ModifySexRequest(String sex) {
        super("2010");
        this.sex = sex;
    }
}
