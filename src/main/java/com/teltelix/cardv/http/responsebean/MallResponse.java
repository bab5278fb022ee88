/*
 * Reply that adds a single url string to the common result fields.
 */
package com.teltelix.cardv.http.responsebean;

public class MallResponse extends BaseResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
