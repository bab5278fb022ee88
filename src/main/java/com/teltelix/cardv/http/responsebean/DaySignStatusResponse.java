/*
 * Response holding continue_score_point, continue_sign_day_count, score and sign_state, each
 * stored as a string. Code that computes with the counts or the score must parse them first. A
 * field that is never set stays null rather than zero, so parsing must allow for that.
 */
package com.teltelix.cardv.http.responsebean;

public class DaySignStatusResponse extends BaseResponse {
    private String continue_score_point;
    private String continue_sign_day_count;
    private String score;
    private String sign_state;

    public String getContinue_score_point() {
        return continue_score_point;
    }

    public void setContinue_score_point(String continue_score_point) {
        this.continue_score_point = continue_score_point;
    }

    public String getContinue_sign_day_count() {
        return continue_sign_day_count;
    }

    public void setContinue_sign_day_count(String continue_sign_day_count) {
        this.continue_sign_day_count = continue_sign_day_count;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSign_state() {
        return sign_state;
    }

    public void setSign_state(String sign_state) {
        this.sign_state = sign_state;
    }
}
