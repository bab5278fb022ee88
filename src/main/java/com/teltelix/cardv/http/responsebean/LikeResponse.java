/*
 * Reply whose only addition to the common result fields is the string type.
 */
package com.teltelix.cardv.http.responsebean;

public class LikeResponse extends BaseResponse {
    private String type;

    public String getType() {
        return type;
    }
}
