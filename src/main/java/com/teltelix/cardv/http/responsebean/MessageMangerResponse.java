/*
 * Response bean holding two string values, system_push and reply_push, on top of BaseResponse;
 * each stays null until its setter runs.
 */
package com.teltelix.cardv.http.responsebean;

public class MessageMangerResponse extends BaseResponse {
	private String system_push;
	private String reply_push;
	
	public String getSystem_push() {
		return system_push;
	}
	public void setSystem_push(String system_push) {
		this.system_push = system_push;
	}
	public String getReply_push() {
		return reply_push;
	}
	public void setReply_push(String reply_push) {
		this.reply_push = reply_push;
	}
	
	
	
}
