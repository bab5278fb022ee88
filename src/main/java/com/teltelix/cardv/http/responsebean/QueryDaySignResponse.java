/*
 * Response bean for the daily sign-in query, holding three string values next to the BaseResponse
 * fields.
 */
package com.teltelix.cardv.http.responsebean;

public class QueryDaySignResponse extends BaseResponse{
	/**
	 * Counts are kept as strings; callers must parse them before arithmetic and handle null.
	 */
	private String continue_sign_day_count;
	private String continue_score_point;
	private String days;
	public String getContinue_sign_day_count() {
		return continue_sign_day_count;
	}
	public void setContinue_sign_day_count(String continue_sign_day_count) {
		this.continue_sign_day_count = continue_sign_day_count;
	}
	public String getContinue_score_point() {
		return continue_score_point;
	}
	public void setContinue_score_point(String continue_score_point) {
		this.continue_score_point = continue_score_point;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	
	

}
