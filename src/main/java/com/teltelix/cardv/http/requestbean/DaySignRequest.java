/*
 * Sends a day string with the current uid under a caller-chosen action code.
 */
package com.teltelix.cardv.http.requestbean;

public class DaySignRequest extends BaseUidRequest{
    private String day;

    public DaySignRequest(String app_action, String day) {
        super(app_action);
        this.day = day;
    }
}
