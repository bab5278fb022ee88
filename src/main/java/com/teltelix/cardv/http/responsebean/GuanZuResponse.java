/*
 * Adds a single string type to the result code and message inherited from BaseResponse.
 */
package com.teltelix.cardv.http.responsebean;

public class GuanZuResponse extends BaseResponse {
    private String type;

    public String getType() {
        return type;
    }
}
