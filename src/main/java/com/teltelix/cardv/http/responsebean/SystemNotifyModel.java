/*
 * One system notice: a title, body text and time, each a string with only a getter.
 */
package com.teltelix.cardv.http.responsebean;

public class SystemNotifyModel {
    private String title;
    private String body;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }
}
