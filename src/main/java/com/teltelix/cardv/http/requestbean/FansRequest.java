/*
 * Sends a given uid and page. The action code is the last constructor argument, not the first.
 */
package com.teltelix.cardv.http.requestbean;

public class FansRequest extends BaseRequest {
    private String uid;       //请求人id
    private String page;       //页数

    public FansRequest(String uid, String page, String appAction) {
        super(appAction);
        this.uid = uid;
        this.page = page;
    }
}
