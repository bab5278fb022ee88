/*
 * Sends a month string with the current uid under a caller-chosen action code.
 */
package com.teltelix.cardv.http.requestbean;

public class QueryDaySignRequest extends BaseUidRequest{
    private String month;
    
    public QueryDaySignRequest(String app_action, String month) {
        super(app_action);
        this.month = month;
    }
}
