/*
 * Action 2024 request that sends a media_id and a reason with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2024
public class ReportRequest extends BaseUidRequest {
    private String media_id;
    private String reason;

    public ReportRequest(String media_id, String reason) {
        super("2024");
        this.media_id = media_id;
        this.reason = reason;
    }
}
