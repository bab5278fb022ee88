/*
 * Serializable response bean describing a data card: its iccid, dates, status text, a normal flag
 * and the amount used. useDes turns used_amount into a short text with a unit, which suits
 * display.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;
import java.text.DecimalFormat;

public class WebTrafficInfo extends BaseResponse implements Serializable {
	private String iccid;
	private String open_date;
	private String active_date;
	/**
	 * Text holding a byte count; useDes parses it as a float.
	 */
	private String used_amount;
	private boolean isNormal;
	private String expiration_date;
	private String card_status;

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getOpen_date() {
		return open_date;
	}

	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}

	public String getActive_date() {
		return active_date;
	}

	public void setActive_date(String active_date) {
		this.active_date = active_date;
	}

	public String getUsed_amount() {
		return used_amount;
	}

	public void setUsed_amount(String used_amount) {
		this.used_amount = used_amount;
	}

	public boolean isNormal() {
		return isNormal;
	}

	public void setNormal(boolean isNormal) {
		this.isNormal = isNormal;
	}

	public String getExpiration_date() {
		return expiration_date;
	}

	public void setExpiration_date(String expiration_date) {
		this.expiration_date = expiration_date;
	}

	public String getCard_status() {
		return card_status;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	/**
	 * Parses used_amount and scales by the largest unit it strictly exceeds, formatting with one
	 * decimal. For example, "1536" is above 1024 but not 1048576, so it becomes 1.5 and returns
	 * "1.5KB". "1024" is not above 1024, so it returns "1024.0" with no unit. A null value throws
	 * NullPointerException, and non-numeric text throws NumberFormatException.
	 */
	public String useDes() {
		String result = "";
		float number = Float.parseFloat(used_amount);
		DecimalFormat df = new DecimalFormat();
		String style = "0.0";// 定义要显示的数字的格式
		df.applyPattern(style);// 将格式应用于格式化器

		// The product 1073741824 still fits in an int, and the comparison is done in float.
		if (number > 1024 * 1024 * 1024) {

			result = df.format(number / (1024 * 1024 * 1024)) + "GB";
		} else if (number > 1024 * 1024) {

			result = df.format(number / (1024 * 1024)) + "MB";
		} else if (number > 1024) {

			result = df.format(number / 1024) + "KB";
		} else {

			result = df.format(number);
		}

		return result;
	}

}
