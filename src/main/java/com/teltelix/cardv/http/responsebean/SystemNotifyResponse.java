/*
 * Response bean that adds a list of SystemNotifyModel records to the BaseResponse fields.
 */
package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;

public class SystemNotifyResponse extends BaseResponse {
	private ArrayList<SystemNotifyModel> records;

	public ArrayList<SystemNotifyModel> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<SystemNotifyModel> records) {
		this.records = records;
	}
	
	
}
