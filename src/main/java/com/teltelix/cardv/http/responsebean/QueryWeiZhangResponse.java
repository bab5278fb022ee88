/*
 * Traffic-violation query result that does not extend BaseResponse. It carries its own int status,
 * total score, total money, count and a list of QueryWeiZhangItem entries. errorStr turns the
 * status into a localized message, read from the resources of the application context, for
 * display. Ints default to 0 and the list to null when absent.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

public class QueryWeiZhangResponse {
	private int status;
	private int total_score;

	private int total_money;
	private int count;
	private ArrayList<QueryWeiZhangItem> historys;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotal_score() {
		return total_score;
	}

	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	public int getTotal_money() {
		return total_money;
	}

	public void setTotal_money(int total_money) {
		this.total_money = total_money;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<QueryWeiZhangItem> getHistorys() {
		return historys;
	}

	public void setHistorys(ArrayList<QueryWeiZhangItem> historys) {
		this.historys = historys;
	}

	/**
	 * Maps status to a string resource through an if-else chain: 2000 gives query_no_record, while
	 * 1003 to 1005, 5000 to 5004, 5006 and 5008 each give the matching query_error resource. For
	 * example, status 5002 returns query_error_5002. Any other value, including 0 or 5005, leaves
	 * the result empty. It needs CarDvApplication.getAppContext() to be available when called.
	 */
	public String errorStr() {
		String error = "";

		if (status == 2000 ) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_no_record);
		} else if (status == 1003) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_1003);
		} else if (status == 1004) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_1004);
		} else if (status == 1005) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_1005);
		} else if (status == 5000) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5000);
		} else if (status == 5001) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5001);
		} else if (status == 5002) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5002);
		} else if (status == 5003) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5003);
		} else if (status == 5004) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5004);
		}
		else if (status == 5006) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5006);
		}
		else if (status ==5008) {
			error = CarDvApplication.getAppContext().getResources()
					.getString(R.string.query_error_5008);
		}

		// Empty string, not null, when no code matched, so callers can test with isEmpty.
		return error;
	}

}
