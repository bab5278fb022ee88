/*
 * Action 2026 request that sends feedback text with the current user's uid.
 */
package com.teltelix.cardv.http.requestbean;

//2026
public class FeedbackRequest extends BaseUidRequest {
    private String feedback;

    public FeedbackRequest(String feedback) {
        super("2026");
        this.feedback = feedback;
    }

}
