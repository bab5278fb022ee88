/*
 * Unlike the other beans here, this does not extend BaseResponse; it only wraps a list of
 * ProvinceModel configs.
 */
package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;

public class ProvinceResponse {

	ArrayList<ProvinceModel> configs;

	public ArrayList<ProvinceModel> getConfigs() {
		return configs;
	}

	public void setConfigs(ArrayList<ProvinceModel> configs) {
		this.configs = configs;
	}
}
