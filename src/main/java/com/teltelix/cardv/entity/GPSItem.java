/*
 * Item subtype that adds a file size kept as text and a recording Date, both null until set.
 * Equality still comes only from Item's file path.
 */
package com.teltelix.cardv.entity;

import java.util.Date;

public class GPSItem extends Item {



	private String fileSize;
    private Date recordDate;

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}


}
