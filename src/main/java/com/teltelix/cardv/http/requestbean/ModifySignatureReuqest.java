/*
 * Action 2008 request that sends a signature string with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2008
public class ModifySignatureReuqest extends BaseUidRequest {

    private String signature;

    public ModifySignatureReuqest(String signature) {
        super("2008");
        this.signature = signature;
    }
}
