/*
 * Serializable response holder with a result code string plus Homepage and Adv parts, each null
 * until set. serialVersionUID is fixed at 1, so the serialized form stays compatible as long as
 * the fields do.
 */
package com.teltelix.cardv.entity;

import java.io.Serializable;

public class ActionImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result_code;
	private Homepage homepage;
	private Adv adv;
	
	public ActionImage() {
	}

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public Homepage getHomepage() {
		return homepage;
	}

	public void setHomepage(Homepage homepage) {
		this.homepage = homepage;
	}

	public Adv getAdv() {
		return adv;
	}

	public void setAdv(Adv adv) {
		this.adv = adv;
	}
}
