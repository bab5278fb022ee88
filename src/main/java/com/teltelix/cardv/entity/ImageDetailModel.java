/*
 * Plain holder for an image record: an id plus big and small image strings, all null until set and
 * stored without checks.
 */
package com.teltelix.cardv.entity;

public class ImageDetailModel {
	private String big_img;
	private String id;
	private String small_img;

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSmall_img() {
		return small_img;
	}

	public void setSmall_img(String small_img) {
		this.small_img = small_img;
	}


}
