/*
 * Action 2009 request that sends a new nickname with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2009
public class ModifyNickNameRequest extends BaseUidRequest {
    private String nickname;

    public ModifyNickNameRequest(String nickname) {
        super("2009");
        this.nickname = nickname;
    }
}
