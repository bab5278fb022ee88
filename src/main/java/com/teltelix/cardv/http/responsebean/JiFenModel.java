/*
 * Plain record of one points entry. Mode, reason, score and time are all strings exposed through
 * getters only, and score is kept as text rather than as a number.
 */
package com.teltelix.cardv.http.responsebean;

/**
 * A points record; mode "0" is a gain.
 */
public class JiFenModel {
    private String mode;
    private String reason;
    private String score;
    private String time;

    public String getMode() {
        return mode;
    }

    public String getReason() {
        return reason;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }
}
