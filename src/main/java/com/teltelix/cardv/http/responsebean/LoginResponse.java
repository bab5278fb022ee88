/*
 * Login reply that adds only the user id to the common result fields.
 */
package com.teltelix.cardv.http.responsebean;

public class LoginResponse extends BaseResponse {
    private String uid;

    public String getUid() {
        return uid;
    }
}
