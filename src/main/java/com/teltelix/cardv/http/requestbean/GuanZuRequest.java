/*
 * Action 2017 request that sends attention_user_id together with the uid captured by
 * BaseUidRequest.
 */
package com.teltelix.cardv.http.requestbean;

//2017
public class GuanZuRequest extends BaseUidRequest {
    private String attention_user_id;

    public GuanZuRequest(String attention_user_id) {
        super("2017");
        this.attention_user_id = attention_user_id;
    }
}
