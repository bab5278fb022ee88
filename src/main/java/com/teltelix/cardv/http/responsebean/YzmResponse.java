/*
 * Response bean that adds one public captcha string, with a getter and setter, to BaseResponse.
 */
package com.teltelix.cardv.http.responsebean;

public class YzmResponse extends BaseResponse {
	public String getCaptcha() {
		return captcha;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	public String captcha;

}
