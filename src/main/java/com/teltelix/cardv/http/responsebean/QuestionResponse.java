/*
 * Response bean that adds a list of QuestionItem records to BaseResponse; the list is null until
 * set.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.QuestionItem;

import java.util.ArrayList;

public class QuestionResponse extends BaseResponse {

	private ArrayList<QuestionItem> records;

	public ArrayList<QuestionItem> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<QuestionItem> records) {
		this.records = records;
	}

}
