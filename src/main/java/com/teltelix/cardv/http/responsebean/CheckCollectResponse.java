/*
 * Reply that adds one string field, type, to the common result code and message.
 */
package com.teltelix.cardv.http.responsebean;

public class CheckCollectResponse extends BaseResponse {
    private String type;

    public String getType() {
        return type;
    }
}
