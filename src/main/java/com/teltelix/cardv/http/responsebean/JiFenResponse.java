/*
 * Response bean that adds a list of JiFenModel records to the fields inherited from BaseResponse.
 */
package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;

public class JiFenResponse extends BaseResponse {
	private ArrayList<JiFenModel> records;

	public ArrayList<JiFenModel> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<JiFenModel> records) {
		this.records = records;
	}
	
	
}
